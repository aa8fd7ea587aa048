package expert;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.AppApiServer;
import standin.StandInServer;

/**
 * Runs a stand-in server (AppApiServer unless newServer says otherwise) in-process on a free
 * port and points the app's fixed URLs at it through the JVM's http.proxyHost/http.proxyPort, and
 * the weather requests through accuweather.url, all restored after each test.
 */
public abstract class ServerTestCase extends AppTestCase {

    private StandInServer server;
    private String oldHost;
    private String oldPort;
    private String oldWeatherUrl;

    @Before
    public void startServer() throws Exception {
        oldHost = System.getProperty("http.proxyHost");
        oldPort = System.getProperty("http.proxyPort");
        oldWeatherUrl = System.getProperty("accuweather.url");
        startServer(SignKeyProvider.getSignKey(RuntimeEnvironment.getApplication()));
    }

    /** The server to run; signKey is the one startServer was given. */
    protected StandInServer newServer(String signKey) {
        return new AppApiServer(signKey);
    }

    /** Restarts the server with signKey; null leaves the proxy port with no server behind it. */
    protected void startServer(String signKey) throws Exception {
        stopServer();
        server = newServer(signKey);
        int port = server.start(0);
        if (signKey == null) {
            stopServer();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("accuweather.url", "http://127.0.0.1:" + port);
    }

    @After
    public void restoreProxy() {
        stopServer();
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
        restore("accuweather.url", oldWeatherUrl);
    }

    private void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /** Runs the main looper until done holds, for at most 10 seconds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
