/*
 * Exposes methods that JavaScript in a WebView can call to change the text size, show and hide a
 * loading dialog, play a raw sound resource by name, and open the app's store listing. Text-size
 * changes, the dialog and the toast are sent through webView.post. Because posted runnables run in
 * order, a hide posted after a show takes effect after it. The dialog lives in the static field
 * d_2.i, which the null check in showLoader reads.
 */
package app.webview;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import b.e.b.a.b.l.d_2;

import welravio.valentine.photoquote.R;

/** JavaScript bridge exposed to the page shown in the web view */
public class WebAppInterface {
    public Context context;
    public String url;
    public WebView webView;

    public WebAppInterface(Context c, WebView webView) {
        context = c;
        url = url;
        this.webView = webView;
    }

    @JavascriptInterface
    public void fontSizeSmallest() {
        // WebView settings must be changed on the view's thread, which post ensures; the other
        // four size methods follow the same pattern.
        webView.post( new Runnable () {
            @Override
            public void run() { webView.getSettings().setTextSize(WebSettings.TextSize.SMALLEST); }
        } );
    }

    @JavascriptInterface
    public void fontSizeSmaller() {
        webView.post( new Runnable () {
            @Override
            public void run() { webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER); }
        } );
    }

    @JavascriptInterface
    public void fontSizeNormal() {
        webView.post( new Runnable () {
            @Override
            public void run() { webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL); }
        } );
    }

    @JavascriptInterface
    public void fontSizeLarger() {
        webView.post( new Runnable () {
            @Override
            public void run() { webView.getSettings().setTextSize(WebSettings.TextSize.LARGER); }
        } );
    }

    @JavascriptInterface
    public void fontSizeLargest() {
        webView.post( new Runnable () {
            @Override
            public void run() { webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST); }
        } );
    }

    @JavascriptInterface
    public void showLoader() {
        // Bridge methods run off the UI thread, and the dialog must be made on the view's thread.
        webView.post( new Runnable () {
            @Override
            public void run() {
                // only one progress dialog at a time
                if (d_2.i == null) {
                    d_2.i = new ProgressDialog(context);
                    d_2.i.setView(View.inflate(context, R.layout.deep_link_progress_bar_layout, null));
                    d_2.i.setMessage("Loading..");
                    d_2.i.show();
                }
            }
        } );
    }

    @JavascriptInterface
    public void hideLoader() {
        // posted after any pending showLoader, so the dialog it shows is the one dismissed
        webView.post( new Runnable () {
            @Override
            public void run() { d_2.a(); }
        } );
    }

    @JavascriptInterface
    public void playSound( String soundName ) {
        // getIdentifier returns 0 when no raw resource has that name, so an unknown name does
        // nothing.
        int resId = context.getResources().getIdentifier(soundName, "raw", context.getPackageName());
        if (resId > 0) {
            MediaPlayer player = MediaPlayer.create(context, resId);
            // Each call gets its own player, which is released when playback completes so repeated
            // calls don't keep players alive.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    @JavascriptInterface
    public void rateApp(){
        // Without an app that handles market: URIs, a toast says so.
        try {
            // The market: URI is handled by whichever store app is installed, and the package name
            // points it at this app's listing.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Posted like the other UI work, since this catch runs on the bridge call's thread.
            webView.post( new Runnable () {
                @Override
                public void run() { Toast.makeText(context, R.string.no_app_found, Toast.LENGTH_SHORT).show(); }
            } );
        }
    }
}
