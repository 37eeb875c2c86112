/*
 * Shows one page in a WebView, with URL, title and ad flag taken from the launching intent, and
 * handles what the page asks for: pop-up windows, image picking, downloads and load failures.
 * onCreate configures the main WebView and attaches the two inner clients, which share state with
 * the activity through its fields. failedUrl links the error callbacks to the pull-to-refresh
 * handler, and multiFileCallback with cameraPhotoPath links onShowFileChooser to onActivityResult.
 * Pop-ups are new WebViews stacked inside webViewFrame, and downloads are queued with the system
 * DownloadManager.
 */
package welravio.valentine.photoquote.processlinks;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.e.b.a.b.l.d_2;

import com.google.android.gms.ads.AdView;

import a.h.d.b_2;

import app.webview.core.util.UrlLoader;
import app.webview.WebAppInterface;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import welravio.valentine.photoquote.R;
import welravio.valentine.photoquote.utils.MyApp;

public class DeepWebViewActivity extends AppCompatActivity implements DownloadListener {

    /**
     * popupWebView holds only the latest pop-up; each onCreateWindow call replaces the reference,
     * so onDestroy reaches only the most recent one.
     */
    public WebView webView,popupWebView;
    public ActionBar actionBar;
    public Context context;
    public FrameLayout webViewFrame;

    /**
     * Pending file-chooser callbacks; handleFileChooserResult delivers each once and then clears
     * it.
     */
    public ValueCallback<Uri> singleFileCallback;
    public ValueCallback<Uri[]> multiFileCallback;
    /**
     * Holds "file:" plus the absolute path of the temp file the camera intent writes to, and is
     * used as the result when the picker returns OK without data.
     */
    public String cameraPhotoPath;

    public Uri cameraPhotoUri = null;
    /**
     * file_req_code tags the chooser started in onShowFileChooser; onActivityResult also routes
     * location_priority to handleFileChooserResult.
     */
    final static int file_req_code = 1;
    final static int location_priority = 2;
    public String url;
    // URL of the page that failed to load; reloaded on pull-to-refresh
    public String failedUrl;

    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Back steps through the main WebView's history first and closes the activity only when there
     * is none; pop-up history is not consulted.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.deep_link_webview);
        // When started by ProcessDeepLinkActivity, these extras come from the deep link's query
        // parameters, copied as strings.
        url = getIntent().getStringExtra("url");
        String t2 = getIntent().getStringExtra("title");
        boolean showAd = getIntent().getBooleanExtra("showAds",false);


        // The action bar can be absent depending on the theme; actionBar then stays null.
        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            actionBar.setTitle(t2);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        CookieManager.getInstance().setAcceptCookie(true);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // After a failure the view may be showing the offline asset page, so reload() would only
        // reload that page; loading failedUrl retries the page that failed, with the app-info
        // headers sent again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if(failedUrl != null && !failedUrl.isEmpty()){
                webView.loadUrl(failedUrl,MyApp.instance.getAppInfo());
            } else{
                webView.reload();
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        webViewFrame = (FrameLayout) findViewById(R.id.webview_frame);

        // User agent is replaced by the literal "Android", and file access is turned off while
        // JavaScript, DOM storage and geolocation are on.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(getFilesDir().getPath());
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        settings.setUserAgentString("Android");
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The clients and download listener are attached before the first loadUrl so the very
        // first navigation and its errors already pass through them.
        webView.setWebViewClient(new DeepWebViewClient());
        webView.setWebChromeClient(new DeepWebViewChromeClient());
        webView.setDownloadListener(this);
        // The two-argument loadUrl sends the map from getAppInfo as extra HTTP headers with this
        // request.
        webView.loadUrl(url, MyApp.instance.getAppInfo());

        // The ad view is shown and loaded only when the showAds extra is true; otherwise it takes
        // no space.
        AdView adView = findViewById(R.id.adview);
        if(showAd) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(MyApp.instance.createAdRequest());
        } else {
            adView.setVisibility(View.GONE);
        }

    }
    public class DeepWebViewChromeClient extends WebChromeClient{
        /**
         * Builds a new WebView with the main view's settings plus multiple-window support and
         * fills the whole frame with it. Handing it back through the WebViewTransport in resultMsg
         * and sending the message lets WebView load the pop-up's content into it, and returning
         * true reports that the window was created.
         */
        @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            popupWebView = new WebView(context);
            popupWebView.setVerticalScrollBarEnabled(false);
            popupWebView.setHorizontalScrollBarEnabled(false);
            popupWebView.setWebViewClient(new DeepWebViewClient());
            popupWebView.getSettings().setJavaScriptEnabled(true);
            popupWebView.getSettings().setSavePassword(false);
            popupWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            popupWebView.getSettings().setSupportMultipleWindows(true);
            popupWebView.getSettings().setGeolocationEnabled(true);
            popupWebView.getSettings().setDomStorageEnabled(true);
            popupWebView.getSettings().setDatabaseEnabled(true);
            popupWebView.getSettings().setGeolocationEnabled(true);
            popupWebView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
            // The page in a pop-up can reach WebAppInterface as the JavaScript object "android";
            // the main view has no such object.
            popupWebView.addJavascriptInterface(new WebAppInterface(DeepWebViewActivity.this, popupWebView), "android");
            popupWebView.getSettings().setLoadWithOverviewMode(true);
            popupWebView.getSettings().setAllowFileAccess(false);
            popupWebView.getSettings().setUserAgentString("Android");
            popupWebView.getSettings().setAppCacheEnabled(true);
            popupWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            popupWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
            popupWebView.setLayoutParams(Params);
            // The pop-up is stacked over the main view inside webViewFrame and stays there until
            // the activity is destroyed.
            webViewFrame.addView(popupWebView);
            popupWebView.setDownloadListener(DeepWebViewActivity.this);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                popupWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            else
                popupWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            // resultMsg.obj carries the transport that WebView expects to receive the new view.
            WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();
            return true;
        }
        /**
         * Only logs; the pop-up view is neither removed from the frame nor destroyed here.
         */
        @Override
        public void onCloseWindow(WebView window) {
            Log.v("TEST","onCloseWindow");
        }
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        /**
         * Answers a page's file input with a chooser that offers an image picker and, when
         * possible, the camera. Returning true means this client now owns filePathCallback and
         * must call it, which handleFileChooserResult does.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView mWebView,ValueCallback<Uri[]> filePathCallback,WebChromeClient.FileChooserParams fileChooserParams){

            // An earlier request still pending is answered with null first, so that page's input
            // is not left waiting forever.
            if (multiFileCallback != null) {
                multiFileCallback.onReceiveValue(null);
                multiFileCallback = null;
            }

            multiFileCallback = filePathCallback;



            Intent[] intent2 = null;
            // The camera option is kept only if some app handles image capture and the temp file
            // could be created; otherwise intent becomes null.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(DeepWebViewActivity.this.getPackageManager()) != null) {
                File file = null;
                try {
                    file = createImageFile();
                    intent.putExtra("PhotoPath", cameraPhotoPath);
                } catch (IOException e) {
                    Log.e("TEST", "Unable to create Image File", e);
                }
                if (file != null) {
                    // Recorded before launch because a camera app usually returns no data, so this
                    // path is the only way to find the photo.
                    cameraPhotoPath = "file:" + file.getAbsolutePath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                } else {
                    intent = null;
                }
            }
            Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
            intent1.addCategory(Intent.CATEGORY_OPENABLE);
            intent1.setType("image/*");

            // The picker is always the main chooser entry; when the camera intent exists it is
            // added as an initial intent, so both options appear together. Either way the result
            // comes back to onActivityResult under file_req_code.
            if (intent == null) {
                intent2 = new Intent[0];
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, intent1);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intent2);
                startActivityForResult(chooserIntent, file_req_code);
            } else {
                Intent[] intents = new Intent[1];
                intents[0] = intent;
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, intent1);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
                startActivityForResult(chooserIntent, file_req_code);
            }

            return true;
        }
        /**
         * Creates an empty file named "JPEG_", a timestamp of pattern yyyyMMdd_HHmmss, "_", a
         * random suffix from createTempFile and ".jpg" in the public Pictures directory; it throws
         * IOException when the file cannot be created there.
         */
        public final File createImageFile() throws IOException {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File imageFile = File.createTempFile(imageFileName,".jpg",storageDir);
            return imageFile;
        }
    }
    /**
     * Used by both the main view and every pop-up, so all of them share failedUrl and the refresh
     * spinner.
     */
    public class DeepWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Stops the pull-to-refresh spinner once any page finishes.
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
            // the offline page keeps the failed URL for the next pull
            if (!"file:///android_asset/nonet.html".equals(url)) {
                // Any finished page other than the offline asset clears failedUrl, so the next
                // pull reloads whatever is shown.
                failedUrl = "";
            }
            super.onPageFinished(view, url);
        }

        /**
         * Records view.getUrl() rather than failingUrl as the page to retry. The offline asset is
         * loaded only when d_2.c returns false for the context; otherwise the view keeps what it
         * rendered. The spinner is stopped in both cases.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            failedUrl = view.getUrl();
            if (!d_2.c(view.getContext())) {
                view.loadUrl("file:///android_asset/nonet.html");
            }
            d_2.a();
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }

        }

        /**
         * Any HTTP error response is handled like a network error, so failedUrl is set and the
         * same offline check runs.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            failedUrl = view.getUrl();
            if (!d_2.c(view.getContext())) {
                view.loadUrl("file:///android_asset/nonet.html");
            }
            d_2.a();
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }

        }

        /**
         * Every navigation clears failedUrl and stops the spinner; UrlLoader.handleUrl decides,
         * and true means the WebView does not load the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            failedUrl = "";
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return UrlLoader.handleUrl(DeepWebViewActivity.this, request.getUrl().toString());
        }

        /**
         * Older string-based variant with the same logic, for platform versions that call this
         * overload.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            failedUrl = "";
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return UrlLoader.handleUrl(DeepWebViewActivity.this, url);
        }
    }
    /**
     * If the permission check result equals PERMISSION_GRANTED, the file is queued with
     * DownloadManager; otherwise the permission is requested with request code 12 and nothing is
     * downloaded on this call.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        boolean granted = a.h.e.a_2.a(DeepWebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if(granted){
            if (a.h.e.a_2.a(DeepWebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(DeepWebViewActivity.this, "Downloading...", Toast.LENGTH_LONG).show();
                // The name is derived from the URL, Content-Disposition and MIME type, and the
                // file lands in the public Downloads directory with a notification that stays
                // after completion.
                String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setVisibleInDownloadsUi(true);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);
            }
        } else{
            b_2.a(DeepWebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String[] perm = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // On M and later the activity's own requestPermissions is used after
            // validateRequestPermissionsRequestCode checks the code 12.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                validateRequestPermissionsRequestCode(12);
                requestPermissions(perm, 12);
            } else {
                // before runtime permissions the result is delivered through a posted callback
                new Handler(Looper.getMainLooper()).post(new a.h.d.a_2(perm, DeepWebViewActivity.this,12));
            }
        }

    }

    /**
     * On Lollipop and later the URI array is built as follows: picker data gives its data string,
     * OK without data gives the camera path, and cancel gives null. For example, a camera shot
     * returning RESULT_OK with null data yields a one-element array holding cameraPhotoPath. The
     * callback is then cleared so it fires only once.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("InlinedApi")
    public void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Results with another request code, or with no pending callback, go to the default
            // handling.
            if (requestCode != file_req_code || multiFileCallback == null)
                super.onActivityResult(requestCode, resultCode, data);
            else {
                Uri[] uriArray;
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null || data.getData() == null) {
                        if (cameraPhotoPath != null) {
                            uriArray = new Uri[]{Uri.parse(cameraPhotoPath)};
                        } else {
                            uriArray = null;

                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            uriArray = new Uri[]{Uri.parse(dataString)};
                        } else {
                            uriArray = null;
                        }
                    }
                } else {
                    uriArray = null;

                }
                multiFileCallback.onReceiveValue(uriArray);
                multiFileCallback = null;
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
             if(requestCode == file_req_code && singleFileCallback != null)
             {

                if (requestCode == file_req_code) {
                    if (null == singleFileCallback)
                    {
                        return;
                    }
                    Uri result = null;
                    if (resultCode == RESULT_OK) {
                        // Any exception while reading the result is shown as a toast, and the
                        // callback still receives null.
                        try {
                            result = data == null ? cameraPhotoUri : data.getData();
                        }catch(Exception e){
                            Toast.makeText(getApplicationContext(), "activity :" + e,
                                    Toast.LENGTH_LONG).show();}
                    }
                    singleFileCallback.onReceiveValue(result);
                    singleFileCallback = null;
                }
           } else {
                 super.onActivityResult(requestCode, resultCode, data);
             }
        }
    }
    /**
     * Codes 1 and 2 go to the chooser handler; on Lollipop and later code 2 fails its
     * file_req_code check there and ends in super.onActivityResult anyway.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        if (requestCode == file_req_code || requestCode == location_priority) {
            handleFileChooserResult(requestCode, resultCode, intent);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
    /**
     * Destroys the main view and the last pop-up after the activity's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        if(popupWebView != null) {
            popupWebView.destroy();
        }

    }

    /**
     * The up arrow closes the activity outright instead of walking web history the way Back does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }



}
