/*
 * Drives the photo viewer under Robolectric, opening it either from the category grid against the
 * local test server or directly with a list of offline assets. Each test follows one path: the
 * title and arrow paging, the share and wallpaper choosers whose attachments must decode as
 * images, and the download button with and without the storage permission. The helpers build the
 * activity, fetch a page's image view from the pager adapter and check the chooser intents, so the
 * tests themselves only click buttons and read shadows.
 */
package welravio.valentine.photoquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.adapter.PhotoPagerAdapter;
import welravio.valentine.photoquote.activity.PhotoActivity;
import welravio.valentine.photoquote.activity.PhotoViewActivity;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * The storage permission the download path checks; one test grants it on the application
     * shadow and another leaves it ungranted.
     */
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Opens the viewer as a user would: it loads the Roses grid of category 2, waits for its
     * twelve photos, taps the third one and starts the viewer with the intent the grid fired.
     * Clearing the server's hit list first gives each run an empty request log.
     */
    PhotoViewActivity openOnline() {
        LocalApi.SERVER.hits.clear();
        Intent grid = new Intent().putExtra("type", "photo").putExtra("category_id", "2").putExtra("name", "Roses");
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, grid).setup().get();
        // The grid loads asynchronously, and waiting for all twelve photos ensures the holder at
        // index 2 is bound before the click.
        LocalApi.waitFor(() -> photos.photos.size() == 12);
        // Index 2 is the third photo, which is why the viewer's titles read 3/12.
        photos.photoList.holders.get(2).itemView.performClick();
        Intent intent = shadowOf(photos).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("ID"));
        assertEquals("Roses", intent.getStringExtra("photoname"));
        // The grid passes the category id and name under the keys ID and photoname, which the
        // viewer reads.
        return Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
    }

    /**
     * Offline mode has two bundled asset paths and ID 1, which the viewer opens at index 1, the
     * last page, as the 2/2 title shows.
     */
    PhotoViewActivity openOffline() {
        ArrayList<String> assets = new ArrayList<>(List.of("offline/photo1.png", "offline/photo2.png"));
        Intent intent = new Intent().putExtra("ID", "1").putStringArrayListExtra("offlineImage", assets);
        return Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
    }

    @Test
    public void theViewerShowsThePhotoTitledAndMovesWithTheArrows() {
        PhotoViewActivity viewer = openOnline();
        // The title is name(position+1/total): index 2 of 12 gives Roses(3/12).
        assertEquals("Roses(3/12)", viewer.getTitle().toString());
        ImageView current = page(viewer, 2);
        // The image loads asynchronously, so the test waits before checking the background chosen
        // for it.
        LocalApi.waitFor(() -> current.getDrawable() != null);
        int background = shadowOf(viewer.background.getBackground()).getCreatedFromResId();
        // The background may be any of four gradients, so the test accepts each of them.
        assertTrue(List.of(R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3, R.drawable.gradient_4).contains(background));

        // The right arrow moves from index 2 to 3, giving Roses(4/12); two left clicks then move
        // from 3 to 1, giving Roses(2/12).
        viewer.rightButton.performClick();
        assertEquals(3, viewer.pager.getCurrentItem());
        assertEquals("Roses(4/12)", viewer.getTitle().toString());
        viewer.leftButton.performClick();
        viewer.leftButton.performClick();
        assertEquals("Roses(2/12)", viewer.getTitle().toString());
    }

    /**
     * Reads the photo view inside the page that the pager adapter built for that position; the
     * adapter keeps its page views in a list indexed by position.
     */
    static ImageView page(PhotoViewActivity viewer, int position) {
        return ((PhotoPagerAdapter) viewer.pager.getAdapter()).views.get(position).findViewById(R.id.ivPagerPhoto);
    }

    @Test
    public void offlineTheViewerShowsAssetsStopsAtTheEndsAndSharesTheAsset() throws Exception {
        PhotoViewActivity viewer = openOffline();
        // Offline photos come from assets, so there is nothing to download and the button is
        // hidden.
        assertEquals(View.GONE, viewer.downloadButton.getVisibility());
        // Offline titles drop the name: index 1 of 2 shows 2/2.
        assertEquals("2/2", viewer.getTitle().toString());
        // On the last page the right arrow is not clickable, and a click leaves the pager at index
        // 1.
        assertFalse(viewer.rightButton.isClickable());
        viewer.rightButton.performClick();
        assertEquals(1, viewer.pager.getCurrentItem());
        // One left click reaches index 0, the first page, where the left arrow is disabled too.
        viewer.leftButton.performClick();
        assertEquals("1/2", viewer.getTitle().toString());
        assertFalse(viewer.leftButton.isClickable());
        // The asset image is already set here with no wait, unlike the online image.
        assertNotNull(page(viewer, 0).getDrawable());

        // No wait is needed before reading each chooser offline, while the online test polls for
        // each one.
        viewer.shareButton.performClick();
        assertShared(viewer, shadowOf(viewer).getNextStartedActivity());
        viewer.wallpaperButton.performClick();
        assertWallpaper(viewer, shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void onlineTheLoadedPhotoIsSharedAndOfferedAsWallpaper() throws Exception {
        PhotoViewActivity viewer = openOnline();
        viewer.shareButton.performClick();
        // Online, the chooser starts asynchronously, so the test polls until one is queued.
        LocalApi.waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        assertShared(viewer, shadowOf(viewer).getNextStartedActivity());
        viewer.wallpaperButton.performClick();
        LocalApi.waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        assertWallpaper(viewer, shadowOf(viewer).getNextStartedActivity());
    }

    /**
     * Checks a share chooser: its title, an inner SEND of a JPEG with read access granted, and a
     * stream URI from the app's file provider that must decode as a bitmap, which shows the file
     * was written.
     */
    static void assertShared(Context context, Intent chooser) throws Exception {
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Without this flag the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(BuildConfig.APPLICATION_ID + ".fileprovider", uri.getAuthority());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }

    /**
     * The wallpaper chooser wraps ATTACH_DATA on the same URI the viewer stored in shareUri, with
     * the type given in the mimeType extra.
     */
    static void assertWallpaper(PhotoViewActivity viewer, Intent chooser) {
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(viewer.shareUri, attach.getData());
        assertEquals("image/jpeg", attach.getStringExtra("mimeType"));
    }

    @Test
    public void withPermissionDownloadQueuesThePhoto() {
        // The permission is granted before the viewer opens, so the click goes straight to the
        // download manager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        PhotoViewActivity viewer = openOnline();
        viewer.downloadButton.performClick();
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        // The request fetches the photo at index 2, the one tapped in the grid, and saves it in
        // the public Downloads folder under the URL's last path segment.
        assertEquals(viewer.photos.get(2).getImage_url(), shadowOf(request).getUri().toString());
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(new File(downloadsDir, shadowOf(request).getUri().getLastPathSegment()).getPath(), shadowOf(request).getDestination().getPath());
        assertEquals("Downloading…", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionDownloadAsksThenExplainsOrSendsToSettings() {
        // No permission is granted here, so the click requests it with code 123.
        PhotoViewActivity viewer = openOnline();
        viewer.downloadButton.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(123, asked.requestCode);

        // When the rationale should be shown, a denial brings up an explanation dialog whose
        // positive button asks again.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        viewer.onRequestPermissionsResult(123, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission required", shadowOf(rationale).getTitle().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a handler message, so the main looper must
        // run before the new request is recorded.
        ShadowLooper.idleMainLooper();
        // assertNotSame shows that a second request was made and that the first one is not simply
        // still recorded.
        assertNotSame(asked, shadowOf(viewer).getLastRequestedPermission());
        assertEquals(123, shadowOf(viewer).getLastRequestedPermission().requestCode);

        // Once the rationale is no longer offered, a denial leads to a dialog that opens this
        // app's details page in Settings.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        viewer.onRequestPermissionsResult(123, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permissions required", shadowOf(settings).getTitle().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + BuildConfig.APPLICATION_ID, opened.getDataString());
    }
}
