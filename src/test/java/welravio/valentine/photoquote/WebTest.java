/*
 * Exercises the in-app web view screen under Robolectric: each test opens it with a fixed URL and
 * title, then drives its web view through the clients and listeners registered on the shadow. The
 * tests cover the first load with extra headers and the optional ad, link routing to deep links or
 * other apps, the offline error page and pull-to-refresh, back and Up navigation, popups,
 * downloads, the file chooser and the JavaScript bridge. onBridgeThread reproduces how the page
 * calls the bridge off the main thread, so that posted UI work can be run and checked.
 */
package welravio.valentine.photoquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import app.webview.WebAppInterface;
import b.e.b.a.b.l.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import welravio.valentine.photoquote.processlinks.DeepWebViewActivity;
import welravio.valentine.photoquote.processlinks.ProcessDeepLinkActivity;
import welravio.valentine.photoquote.utils.MyApp;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * The shadow web view only records loaded URLs, so this page is never fetched.
     */
    static final String PAGE = "https://example.org/page";

    /**
     * showAds is read from the intent and decides whether the ad view is shown.
     */
    static DeepWebViewActivity open(boolean showAds) {
        Intent intent = new Intent().putExtra("url", PAGE).putExtra("title", "Apps").putExtra("showAds", showAds);
        return Robolectric.buildActivity(DeepWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void thePageLoadsWithTheAppsHeadersTitleAndAds() {
        DeepWebViewActivity web = open(true);
        ShadowWebView page = shadowOf(web.webView);
        assertEquals(PAGE, page.getLastLoadedUrl());
        // The first load carries the app's info as extra HTTP headers.
        assertEquals(MyApp.instance.getAppInfo(), page.getLastAdditionalHttpHeaders());
        assertEquals("Apps", web.getActionBar().getTitle().toString());
        assertTrue(web.findViewById(R.id.adview).isShown());
        // A second instance opened without ads hides the ad view.
        assertFalse(open(false).findViewById(R.id.adview).isShown());
    }

    @Test
    public void linksGoThroughUrlLoader() {
        DeepWebViewActivity web = open(false);
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web.webView, "https://example.org/next"));
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "app://photo-quote/home"));
        Intent deepLink = shadowOf(web).getNextStartedActivity();
        assertEquals(ProcessDeepLinkActivity.class.getName(), deepLink.getComponent().getClassName());
        assertEquals("app://photo-quote/home", deepLink.getStringExtra("deep_link"));
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "mailto:team@example.org"));
        assertEquals("mailto:team@example.org", shadowOf(web).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineAnErrorShowsNonetAndAPullLoadsTheFailedPageAgain() {
        DeepWebViewActivity web = open(false);
        ConnectivityManager connectivity = (ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the error count as no connection: the bundled nonet
        // page is shown and failedUrl keeps the page that failed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(web.webView).getWebViewClient().onReceivedError(web.webView, -2, "offline", PAGE);
        assertEquals(PAGE, web.failedUrl);
        assertEquals("file:///android_asset/nonet.html", shadowOf(web.webView).getLastLoadedUrl());
        // The shadow does not fire client callbacks on load, so the end of the error page is
        // reported by hand.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, "file:///android_asset/nonet.html");

        // While failedUrl is set, a pull loads that URL again; once it is empty, a pull only
        // reloads the current page.
        LocalApi.pull(web.swipeRefreshLayout);
        assertEquals(PAGE, shadowOf(web.webView).getLastLoadedUrl());
        web.failedUrl = "";
        // The refresh indicator is reset so that the layout is ready for a second pull.
        web.swipeRefreshLayout.setRefreshing(false);
        LocalApi.pull(web.swipeRefreshLayout);
        assertEquals(1, shadowOf(web.webView).getReloadInvocations());
    }

    @Test
    public void backGoesBackInThePageThenLeavesAndUpFinishes() {
        DeepWebViewActivity web = open(false);
        // Back first steps back through the page history when there is any; with none left, it
        // finishes the activity.
        shadowOf(web.webView).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadowOf(web.webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(web.webView).setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
        DeepWebViewActivity up = open(false);
        // Up finishes a freshly opened screen.
        up.onSupportNavigateUp();
        assertTrue(up.isFinishing());
    }

    @Test
    public void popupsDownloadsAndTheFileChooser() {
        DeepWebViewActivity web = open(false);
        WebChromeClient chrome = shadowOf(web.webView).getWebChromeClient();
        // The chrome client fills this transport message with the new popup web view; the popup is
        // added to webViewFrame and gets the same android bridge.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, web.webView.new WebViewTransport());
        chrome.onCreateWindow(web.webView, false, true, message);
        assertEquals(web.webViewFrame, web.popupWebView.getParent());
        assertTrue(shadowOf(web.popupWebView).getJavascriptInterface("android") instanceof WebAppInterface);

        // Without the storage permission, a download asks for it with request code 12; after the
        // grant, the activity's own onDownloadStart queues the URL with the download manager.
        shadowOf(web.webView).getDownloadListener().onDownloadStart("https://example.org/a.pdf", "Android", null, "application/pdf", 10);
        assertEquals(12, shadowOf(web).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        web.onDownloadStart("https://example.org/a.pdf", "Android", null, "application/pdf", 10);
        DownloadManager downloads = (DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("https://example.org/a.pdf", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());

        // A single-element holder, so the lambda can record the URIs the chooser returns.
        Uri[][] chosen = new Uri[1][];
        // Registering a camera app and creating the Pictures folder lets the chooser prepare a
        // camera capture file; a result with no data then resolves to cameraPhotoPath.
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), ShadowResolveInfo.newResolveInfo("Camera", "camera"));
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        chrome.onShowFileChooser(web.webView, uris -> chosen[0] = uris, null);
        web.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(Uri.parse(web.cameraPhotoPath), chosen[0][0]);

        // The second chooser is launched with request code 1; this time the result carries a
        // picked URI, which is passed through.
        chrome.onShowFileChooser(web.webView, uris -> chosen[0] = uris, null);
        assertEquals(1, shadowOf(web).getNextStartedActivityForResult().requestCode);
        Uri picture = Uri.parse("content://media/picture/1");
        web.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, chosen[0][0]);
    }

    @Test
    public void theBridgeSetsFontSizesShowsOneLoaderPlaysKnownSoundsAndRates() throws Exception {
        DeepWebViewActivity web = open(false);
        WebAppInterface bridge = new WebAppInterface(web, web.webView);
        // Font changes are posted to the main thread, so the test idles the looper before reading
        // the setting.
        bridge.fontSizeLargest();
        ShadowLooper.idleMainLooper();
        assertEquals(WebSettings.TextSize.LARGEST, web.webView.getSettings().getTextSize());

        // Two showLoader calls still leave only one shown dialog; hideLoader then dismisses it.
        onBridgeThread(() -> {
            bridge.showLoader();
            bridge.showLoader();
        });
        assertTrue(d_2.i.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        onBridgeThread(bridge::hideLoader);
        assertNull(d_2.i);
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());

        // An unknown sound name must not throw.
        bridge.playSound("no_such_sound");
        // rateApp opens the Play Store details page for this app's id.
        bridge.rateApp();
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, shadowOf(web).getNextStartedActivity().getDataString());
        // With activity checks on, starting an intent that nothing resolves fails, and rateApp
        // reports this with a toast instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        onBridgeThread(bridge::rateApp);
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the page's calls on another thread, as the web view does, then the main looper. */
    static void onBridgeThread(Runnable calls) throws InterruptedException {
        // join waits for the calls to finish so that their posted work is queued before the looper
        // runs.
        Thread bridgeThread = new Thread(calls);
        bridgeThread.start();
        bridgeThread.join();
        ShadowLooper.idleMainLooper();
    }
}
