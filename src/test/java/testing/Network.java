package testing;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The network as a device has it while a test runs: a request made on the main thread fails with
 * NetworkOnMainThreadException, and a request for a path given to failOnce fails the first time.
 * Every HTTP client of the app asks the JVM's ProxySelector for a route, which is where this sits.
 */
public final class Network extends ProxySelector {

    private final ProxySelector before = ProxySelector.getDefault();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();

    public static Network install() {
        Network network = new Network();
        ProxySelector.setDefault(network);
        return network;
    }

    /** The next request for this path fails as a dropped connection would. */
    public void failOnce(String path) {
        failing.add(path);
    }

    public void uninstall() {
        ProxySelector.setDefault(before);
    }

    @Override
    public List<Proxy> select(URI uri) {
        if (Looper.getMainLooper().isCurrentThread()) throw new NetworkOnMainThreadException();
        if (failing.remove(uri.getPath())) throw Network.<RuntimeException>asThrown(new IOException("connection dropped: " + uri));
        return List.of(Proxy.NO_PROXY);
    }

    /** Lets the IOException out of select, as the connection's own failure would come out. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T asThrown(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
    }
}
