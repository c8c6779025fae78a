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
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import org.robolectric.util.ReflectionHelpers;
import retrofit.client.Client;

/**
 * The network as a device has it while a test runs: a request made on the main thread fails with
 * NetworkOnMainThreadException, and a request for a path given to fail fails until restore.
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

    /** Requests for this path fail as a dropped connection would (a client's own retries too). */
    public void fail(String path) {
        failing.add(path);
    }

    public void restore(String path) {
        failing.remove(path);
    }

    /**
     * Lets fail reach a Retrofit service too: its OkHttp client keeps its connections and asks for
     * a route once per host, so the paths are checked by an interceptor on that client.
     */
    public static void reach(Object service) {
        Object adapter = ReflectionHelpers.getField(java.lang.reflect.Proxy.getInvocationHandler(service), "this$0");
        Object client = ((Client.Provider) ReflectionHelpers.getField(adapter, "clientProvider")).get();
        List<Interceptor> interceptors = ((OkHttpClient) ReflectionHelpers.getField(client, "client")).interceptors();
        if (interceptors.isEmpty()) interceptors.add(chain -> {
            if (ProxySelector.getDefault() instanceof Network) ((Network) ProxySelector.getDefault()).check(chain.request().uri());
            return chain.proceed(chain.request());
        });
    }

    private void check(URI uri) throws IOException {
        if (failing.contains(uri.getPath())) throw new IOException("connection dropped: " + uri);
    }

    public void uninstall() {
        ProxySelector.setDefault(before);
    }

    @Override
    public List<Proxy> select(URI uri) {
        if (Looper.getMainLooper().isCurrentThread()) throw new NetworkOnMainThreadException();
        try {
            check(uri);
        } catch (IOException e) {
            throw Network.<RuntimeException>asThrown(e);
        }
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
