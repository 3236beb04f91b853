/*
 * Sends a request through the OkHttpClient from the app's own dependency graph to a local HTTP
 * server and checks the User-Agent header it carries. No @Config names an application here, so
 * RuntimeEnvironment returns the app's own Application class, whose generated component supplies
 * the client.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import app.di.SingletonComponent;
import app.di.SolApplicationBase;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {

    @Test
    public void theAppsRequestsCarryItsUserAgent() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        // Port 0 lets the system choose a free port, read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            seen.set(ex.getRequestHeaders().getFirst("User-Agent"));
            // After keeping the header, the handler replies 204 with length -1, which means no
            // body.
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        server.start();
        SolApplicationBase app = (SolApplicationBase) RuntimeEnvironment.getApplication();
        try {
            SingletonComponent component = (SingletonComponent) app.generatedComponent();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/user/";
            try (Response r = component.okHttpClientProvider.get().newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(204, r.code());
            }
        } finally {
            // Stops the server even when the request or the assertion fails.
            server.stop(0);
        }
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The expected value is built from the installed package's version name, the Android
        // release and the device model.
        assertEquals("com.ixdebex/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")", seen.get());
    }
}
