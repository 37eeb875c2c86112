package welravio.valentine.photoquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import welravio.valentine.photoquote.processlinks.ProcessDeepLinkActivity;
import welravio.valentine.photoquote.utils.MyApp;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * The finishes flag states whether the activity must already be finishing after setup. The
     * result is null when nothing was started.
     */
    static Intent follow(String deepLink, boolean finishes) {
        Intent intent = new Intent().putExtra("deep_link", deepLink);
        ProcessDeepLinkActivity activity = Robolectric.buildActivity(ProcessDeepLinkActivity.class, intent).setup().get();
        assertEquals(finishes, activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachPathOpensItsScreenWithTheQueryAsExtras() {
        String[][] routes = {
                {"app://photo-quote/home", ".activity.MainActivity"},
                {"app://photo-quote/category?type=photo&category_id=1&name=Love", ".activity.PhotoActivity"},
                {"app://photo-quote/inapp-web?url=https%3A%2F%2Fexample.org%2Fa&title=A", ".processlinks.DeepWebViewActivity"},
                {"app://photo-quote/elsewhere", ".activity.SplashActivity"}};
        for (String[] route : routes) {
            // Short class names start with a dot because the targets lie inside the application's
            // own package.
            assertEquals(route[1], follow(route[0], true).getComponent().getShortClassName());
        }
        Intent category = follow(routes[1][0], true);
        assertEquals("1", category.getStringExtra("category_id"));
        assertEquals("Love", category.getStringExtra("name"));
        // The url arrives percent-encoded in the query and comes out decoded in the extra.
        assertEquals("https://example.org/a", follow(routes[2][0], true).getStringExtra("url"));

        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, follow("app://photo-quote/update", true).getDataString());
        Intent ad = follow("app://photo-quote/ad?url=https%3A%2F%2Fexample.org%2Fad", true);
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://example.org/ad", ad.getDataString());

        // The recommended-apps url from MyApp is itself a deep link; its url extra must end with a
        // package query for this application.
        String recommended = follow(MyApp.getRecommendedAppsUrl(), true).getStringExtra("url");
        assertTrue(recommended.endsWith("recommended-apps?package=" + BuildConfig.APPLICATION_ID));
    }

    @Test
    public void anotherSchemeOrHostIsLoggedAndClosed() {
        // Null here means that no activity started, yet the activity still finishes.
        assertNull(follow("https://photo-quote/home", true));
        assertNull(follow("app://other/home", true));
        assertTrue(ShadowLog.getLogsForTag("DEBUG").stream().anyMatch(log -> log.msg.startsWith("app://other/home")));
    }
}
