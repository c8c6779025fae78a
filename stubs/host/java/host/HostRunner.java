/*
 * Stand-in for the part of the device that Robolectric's android-all lacks: the device's Apache
 * HTTP client. android-all holds only a few of its classes (the TLS socket factory among them),
 * which do not fit the whole client the build takes from Maven (put ahead of android-all on the
 * class path), so HTTPS through it failed. This runner leaves the org.apache.http package to that
 * client alone. The start and the tests run with it.
 */
package host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.").build();
    }
}
