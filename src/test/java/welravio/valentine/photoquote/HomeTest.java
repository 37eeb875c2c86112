/*
 * Exercises MainActivity after its banners have loaded. The horizontal banner row centres a
 * dragged card once it settles, and a tap opens that banner's deep link. The drawer's Share, Rate
 * us and Recommended apps items start their intents and close the drawer. Back closes an open
 * drawer before it finishes the activity. openHome clears the shared server hits and waits on the
 * banner count, so each test starts from a filled list.
 */
package welravio.valentine.photoquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;


import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import welravio.valentine.photoquote.activity.MainActivity;
import welravio.valentine.photoquote.processlinks.ProcessDeepLinkActivity;
import welravio.valentine.photoquote.utils.MyApp;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    MainActivity main;

    @Before
    public void openHome() {
        LocalApi.SERVER.hits.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting on the count of three means the response listener has already filled the list
        // and the adapter has been notified.
        LocalApi.waitFor(() -> main.banners.size() == 3);
    }

    @Test
    public void bannersLieInASnappingRowAndOpenTheirDeepLinks() {
        assertTrue(main.bannerList.getLayoutManager().canScrollHorizontally());
        View first = main.bannerList.holders.get(0).itemView, second = main.bannerList.holders.get(1).itemView;
        // Cards that do not overlap prove that the banners lie in a row and not on top of each
        // other.
        assertTrue(second.getLeft() >= first.getRight());

        // This scrolls to 140 px before the second card's left edge. The touches below then drag
        // 100 px to the left, from x 200 to x 100, slowly over 1.5 s.
        main.bannerList.scroller.scrollTo(second.getLeft() - 140, 0);
        long now = SystemClock.uptimeMillis();
        main.bannerList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 50, 0));
        main.bannerList.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_MOVE, 100, 50, 0));
        main.bannerList.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, 100, 50, 0));
        // A drag is not a tap, so no activity starts from it.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.bannerList.scroller.getScrollX() > second.getLeft() - 140);
        // Two idle seconds let the snap settle. The second card's centre must then equal the
        // list's centre: for instance, a list at x 0 with width 400 puts the card's centre at 200.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        int[] at = new int[2], list = new int[2];
        second.getLocationInWindow(at);
        main.bannerList.getLocationInWindow(list);
        assertEquals(list[0] + main.bannerList.getWidth() / 2, at[0] + second.getWidth() / 2);

        first.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProcessDeepLinkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(main.banners.get(0).getDeep_link(), opened.getStringExtra("deep_link"));
        main.bannerList.holders.get(2).itemView.performClick();
        // A tap on the third banner must start nothing, unlike a tap on the first.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void drawerItemsShareRateAndRecommendThenClose() {
        // The drawer toggle is an ImageButton child of the toolbar, and clicking it opens the
        // drawer.
        for (int k = 0; k < main.toolbar.getChildCount(); k++) {
            if (main.toolbar.getChildAt(k) instanceof ImageButton) {
                main.toolbar.getChildAt(k).performClick();
            }
        }
        assertTrue(main.drawerLayout.e(Gravity.START));

        Intent chooser = clickItem("Share");
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must carry the store link built from the application id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + BuildConfig.APPLICATION_ID));

        Intent rate = clickItem("Rate us");
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, rate.getDataString());

        Intent apps = clickItem("Recommended apps");
        assertEquals(ProcessDeepLinkActivity.class.getName(), apps.getComponent().getClassName());
        assertEquals(MyApp.getRecommendedAppsUrl(), apps.getStringExtra("deep_link"));
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        main.drawerLayout.openDrawer(Gravity.START);
        main.onBackPressed();
        assertFalse(main.drawerLayout.e(Gravity.START));
        // The first back only closes the drawer; the activity finishes on the second.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Reopens the drawer, clicks each nav_view child whose text equals title, and asserts that the
     * click closed the drawer before it returns the started intent.
     */
    Intent clickItem(String title) {
        main.drawerLayout.openDrawer(Gravity.START);
        ViewGroup items = main.findViewById(R.id.nav_view);
        for (int k = 0; k < items.getChildCount(); k++) {
            if (title.contentEquals(((TextView) items.getChildAt(k)).getText())) {
                items.getChildAt(k).performClick();
            }
        }
        assertFalse(main.drawerLayout.e(Gravity.START));
        return shadowOf(main).getNextStartedActivity();
    }
}
