/*
 * Checks networking apart from any screen. A bare ANRequest built with no header still reaches the
 * server with the package value, so the shared client adds it. A refused connection at startup
 * makes MainActivity show a toast, leave its banners empty and clear the request queue. The second
 * test points Base64Config.URL at a port it has just closed and always restores the server url in
 * finally.
 */
package welravio.valentine.photoquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.internal.ANRequestQueue;
import com.androidnetworking.internal.InternalNetworking;

import app.util.Base64Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import welravio.valentine.photoquote.activity.MainActivity;
import welravio.valentine.photoquote.models.Category;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void aRequestWithoutTheHeaderStillCarriesThePackage() {
        String api = LocalApi.SERVER.url();
        LocalApi.SERVER.hits.clear();
        List<String> names = new ArrayList<>();
        // This builder sets no header, so the package value checked below can only come from the
        // shared client.
        new ANRequest(new ANRequest.GetRequestBuilder(api + "/categories").addQueryParameter("type", "quote").addQueryParameter("nopaginate", "1"))
                .getAsObjectList(Category.class, new ParsedRequestListener<List<Category>>() {
                    @Override
                    public void onResponse(List<Category> response) {
                        response.forEach(category -> names.add(category.getName()));
                    }

                    @Override
                    public void onError(ANError error) {
                        fail(error.body);
                    }
                });
        // waitFor idles the main looper until the callback adds a name; onError fails the test
        // with the error body instead.
        LocalApi.waitFor(() -> !names.isEmpty());
        assertEquals(List.of("Romantic", "Friendship"), names);
        assertEquals(BuildConfig.APPLICATION_ID, LocalApi.SERVER.hits.get(0).xPackage);
    }

    @Test
    public void aNetworkFailureCancelsTheQueueAndToasts() throws Exception {
        String api = LocalApi.SERVER.url();
        // Binding port 0 picks a free port, and closing the socket at once leaves that port with
        // no listener, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Base64Config.URL = "http://127.0.0.1:" + closed.getLocalPort();
        }
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            LocalApi.waitFor(() -> "No internet connection!".equals(ShadowToast.getTextOfLatestToast()));
            // One more idle second lets queued work finish, so the checks on the empty list and
            // empty queue are not made too early.
            ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofSeconds(1));
            assertTrue(main.banners.isEmpty());
            assertTrue(ANRequestQueue.getInstance().requests.isEmpty());
            try {
                // A direct call through the same client must throw ConnectException, which shows
                // that the failure came from the refused port and not from a response.
                InternalNetworking.sHttpClient.newCall(new okhttp3.Request.Builder().url(Base64Config.URL).build()).execute();
                fail();
            } catch (java.net.ConnectException expected) {
            }
        } finally {
            // Base64Config.URL is static and read by later tests, so it is restored even when an
            // assertion fails.
            Base64Config.URL = api;
        }
    }
}
