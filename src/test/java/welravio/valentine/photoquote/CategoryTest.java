/*
 * Drives CategoryActivity against the local ApiServer from LocalApi. It checks that the home cards
 * pass their type, and it checks the first request's query and package value, the two-column grid
 * and pull-to-refresh. It also checks that an error shows the no-data view and logs the server's
 * message, and that a refresh recovers from it. The last two tests cover the interstitial: a
 * loaded ad is shown first and PhotoActivity opens only after it closes, while with no ad the tap
 * opens PhotoActivity at once.
 */
package welravio.valentine.photoquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ApiServer;
import welravio.valentine.photoquote.activity.CategoryActivity;
import welravio.valentine.photoquote.activity.MainActivity;
import welravio.valentine.photoquote.activity.PhotoActivity;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * The server is static and shared with every test class, so its hits list must be cleared
     * before any count or index is read.
     */
    final ApiServer server = LocalApi.SERVER;

    CategoryActivity open(String type) {
        server.hits.clear();
        Intent intent = new Intent().putExtra("type", type);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        // Loading is asynchronous; once the refresh spinner stops, the first request has answered,
        // with either data or an error.
        LocalApi.waitFor(() -> !activity.refreshLayout.isRefreshing());
        return activity;
    }

    @Test
    public void cardsOpenCategoriesOfTheirType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.photoCard.performClick();
        assertEquals("photo", shadowOf(main).getNextStartedActivity().getStringExtra("type"));
        main.quoteCard.performClick();
        Intent quotes = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), quotes.getComponent().getClassName());
        assertEquals("quote", quotes.getStringExtra("type"));
    }

    @Test
    public void categoriesShowInTwoColumnsAndRefreshOnPull() {
        CategoryActivity activity = open("photo");
        // Index 0 is this activity's request only because open cleared the hits before building
        // it.
        assertEquals(Map.of("nopaginate", "1", "type", "photo"), server.hits.get(0).query);
        assertEquals(BuildConfig.APPLICATION_ID, server.hits.get(0).xPackage);
        assertEquals(2, activity.categoryList.getLayoutManager().span);
        assertEquals(List.of("Love", "Roses", "Couples"), activity.categories.stream().map(c -> c.getName()).toList());
        View second = activity.categoryList.holders.get(1).itemView;
        assertEquals("Roses", ((TextView) second.findViewById(R.id.tvCategory)).getText().toString());
        // Equal tops show that the first two cards share one row, as a span of 2 places them side
        // by side.
        assertEquals(activity.categoryList.holders.get(0).itemView.getTop(), second.getTop());

        LocalApi.pull(activity.refreshLayout);
        // The pull must have started a refresh before the wait, or waitFor would return at once
        // before any second request.
        assertTrue(activity.refreshLayout.isRefreshing());
        LocalApi.waitFor(() -> !activity.refreshLayout.isRefreshing());
        // Two hits are the first load plus the refresh. The list still holds three, not six, so a
        // refresh replaces the categories instead of adding to them.
        assertEquals(2, server.hits.size());
        assertEquals(3, activity.categories.size());
    }

    @Test
    public void anErrorShowsNoDataAndLogsTheServersMessageUntilAPullLoads() {
        // The server rejects the type video, and the app logs the message from the error body
        // under DEBUG.
        CategoryActivity activity = open("video");
        assertEquals(View.VISIBLE, activity.noDataView.getVisibility());
        assertEquals(View.GONE, activity.categoryList.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("DEBUG").stream().anyMatch(log -> log.msg.equals("The selected type is invalid.")));

        // Changing type on the live activity makes the next pull ask for photo categories, which
        // shows that a refresh leaves the error state.
        activity.type = "photo";
        LocalApi.pull(activity.refreshLayout);
        LocalApi.waitFor(() -> !activity.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, activity.categoryList.getVisibility());
        // After recovery the no-data view is INVISIBLE rather than GONE, and the assertion checks
        // that exact value.
        assertEquals(View.INVISIBLE, activity.noDataView.getVisibility());
    }

    @Test
    public void aLoadedInterstitialShowsAndOpensThePhotosOnceClosed() {
        CategoryActivity activity = open("quote");
        assertTrue(activity.appHelper.isLoaded());
        activity.categoryList.holders.get(1).itemView.performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // No activity starts while the ad shows; CategoryAdListener opens the photos only in
        // onAdClosed.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ad.dismiss();
        // Idling the main looper runs the close callback that the dismissal queued.
        ShadowLooper.idleMainLooper();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        // These extras belong to the second quote category: position 1, name Friendship, and id 5
        // passed as a string.
        assertEquals(1, photos.getIntExtra("position", -1));
        assertEquals("quote", photos.getStringExtra("type"));
        assertEquals("Friendship", photos.getStringExtra("name"));
        assertEquals("5", photos.getStringExtra("category_id"));
        assertTrue(photos.hasExtra("mode"));
        // onAdClosed loads the next ad before it opens the photos, so an ad is ready for the next
        // tap.
        assertTrue(activity.appHelper.isLoaded());
    }

    @Test
    public void withNoAdLoadedTheTapLoadsOneAndOpensThePhotosAtOnce() {
        CategoryActivity activity = open("photo");
        // Forcing loaded to false takes the other branch: the tap must open PhotoActivity at once
        // and start loading an ad, with no dialog showing.
        activity.appHelper.loaded = false;
        activity.categoryList.holders.get(0).itemView.performClick();
        assertEquals("Love", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
        assertTrue(activity.appHelper.isLoaded());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
