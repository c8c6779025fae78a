/*
 * Stand-in for the device's dex reader under Robolectric, which has none: a shadow of
 * dalvik.system.DexFile for Sugar ORM, which opens the app's code path with new DexFile(path) and
 * walks entries() to find its SugarRecord tables. Here entries() lists the classes in the class
 * path's folders (target/classes, target/test-classes) as dotted names, each once.
 */
package host;

import dalvik.system.DexFile;
import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        Set<String> names = new TreeSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File dir = new File(entry);
            if (dir.isDirectory()) collect(dir, "", names);
        }
        return Collections.enumeration(names);
    }

    private static void collect(File dir, String prefix, Set<String> names) {
        for (File file : dir.listFiles()) {
            String name = file.getName();
            if (file.isDirectory()) {
                collect(file, prefix + name + ".", names);
            } else if (name.endsWith(".class")) {
                names.add(prefix + name.substring(0, name.length() - ".class".length()));
            }
        }
    }
}
