/*
 * Drives PhotoActivity for category 1, named Love, against the local server. It checks the first
 * request's query, the three-column grid and the first page of 100 photos. Scrolling to the end
 * appends page 2 until the list holds 130, after which no more pages are requested. A pull starts
 * again from page 1, and a rejected type shows the no-data view.
 */
package welravio.valentine.photoquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ApiServer;
import welravio.valentine.photoquote.activity.PhotoActivity;
import welravio.valentine.photoquote.models.Photo;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {

    final ApiServer server = LocalApi.SERVER;

    PhotoActivity open(String type) {
        server.hits.clear();
        Intent intent = new Intent().putExtra("type", type).putExtra("category_id", "1").putExtra("name", "Love");
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        LocalApi.waitFor(() -> !activity.swipeRefresh.isRefreshing());
        // An extra idle second lets pending layout and callbacks run before any scrolling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void scrollingToTheEndAddsPagesUntilTheLastAndPullingStartsOver() {
        PhotoActivity activity = open("photo");
        assertEquals("Love", activity.getTitle().toString());
        assertEquals(Map.of("type", "photo", "category_id", "1", "per_page", "100", "page", "1"), server.hits.get(0).query);
        assertEquals(3, activity.photoList.getLayoutManager().span);
        assertEquals(100, activity.photos.size());
        Photo first = activity.photos.get(0);

        // Scrolling far past the end triggers the paging listener. Page 2 adds 30, so 100 + 30 =
        // 130, and the same first object remains at index 0, showing that pages are appended.
        activity.photoList.scroller.scrollTo(0, 1_000_000);
        LocalApi.waitFor(() -> activity.photos.size() == 130);
        assertSame(first, activity.photos.get(0));
        assertEquals("2", server.hits.get(1).query.get("page"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.photoList.scroller.scrollTo(0, 2_000_000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Still two hits after scrolling again, so no page is requested after page 2.
        assertEquals(2, server.hits.size());

        activity.photoList.scroller.scrollTo(0, 0);
        LocalApi.pull(activity.swipeRefresh);
        LocalApi.waitFor(() -> !activity.swipeRefresh.isRefreshing());
        // The pull asks for page 1 again and the list drops back to 100, so a refresh replaces the
        // pages instead of adding them.
        assertEquals("1", server.hits.get(2).query.get("page"));
        assertEquals(100, activity.photos.size());
    }

    @Test
    public void anErrorShowsNoData() {
        PhotoActivity activity = open("video");
        assertEquals(View.VISIBLE, activity.noDataView.getVisibility());
        assertEquals(View.GONE, activity.photoList.getVisibility());
    }
}
