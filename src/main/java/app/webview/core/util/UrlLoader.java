package app.webview.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import welravio.valentine.photoquote.processlinks.ProcessDeepLinkActivity;

public class UrlLoader {

    /**
     * True when the app handles the url itself: app://photo-quote links go to
     * ProcessDeepLinkActivity, other non-http schemes to whatever views them. False for http(s),
     * which the web view loads.
     */
    public static boolean handleUrl(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        if ("app".equals(scheme) && "photo-quote".equals(uri.getHost())) {
            Intent intent = new Intent(activity, ProcessDeepLinkActivity.class);
            intent.putExtra("deep_link", url);
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        return true;
    }
}
