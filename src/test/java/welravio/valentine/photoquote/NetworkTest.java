package welravio.valentine.photoquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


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
        new b.b.b.a_2(new b.b.b.a_2.f(api + "/categories").b("type", "quote").b("nopaginate", "1"))
                .a(Category.class, new b.b.f.c_2<List<Category>>() {
                    @Override
                    public void a(List<Category> response) {
                        response.forEach(category -> names.add(category.getName()));
                    }

                    @Override
                    public void a(b.b.d.a_2 error) {
                        fail(error.body);
                    }
                });
        LocalApi.waitFor(() -> !names.isEmpty());
        assertEquals(List.of("Romantic", "Friendship"), names);
        assertEquals(BuildConfig.APPLICATION_ID, LocalApi.SERVER.hits.get(0).xPackage);
    }

    @Test
    public void aNetworkFailureCancelsTheQueueAndToasts() throws Exception {
        String api = LocalApi.SERVER.url();
        try (ServerSocket closed = new ServerSocket(0)) {
            Base64Config.URL = "http://127.0.0.1:" + closed.getLocalPort();
        }
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            LocalApi.waitFor(() -> "No internet connection!".equals(ShadowToast.getTextOfLatestToast()));
            ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofSeconds(1));
            assertTrue(main.banners.isEmpty());
            assertTrue(b.b.g.b_2.a().requests.isEmpty());
            try {
                b.b.g.d_2.a_5.newCall(new okhttp3.Request.Builder().url(Base64Config.URL).build()).execute();
                fail();
            } catch (java.net.ConnectException expected) {
            }
        } finally {
            Base64Config.URL = api;
        }
    }
}
