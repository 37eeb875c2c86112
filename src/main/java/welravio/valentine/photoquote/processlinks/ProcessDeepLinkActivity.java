/*
 * Routes a deep-link string from the "deep_link" extra to an activity and then finishes without
 * showing any UI. Only links with scheme "app" and host "photo-quote" are routed: every query
 * parameter is copied as a string extra onto the outgoing intent, and the path chooses the target.
 */
package welravio.valentine.photoquote.processlinks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import welravio.valentine.photoquote.R;
import welravio.valentine.photoquote.activity.MainActivity;
import welravio.valentine.photoquote.activity.PhotoActivity;
import welravio.valentine.photoquote.activity.SplashActivity;

public class ProcessDeepLinkActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uriSchema = getIntent().getStringExtra("deep_link");
        Uri uri = Uri.parse(uriSchema);
        final String pathAll = uri.getPath();
        final String host = uri.getHost();
        final String schema = uri.getScheme();

        Bundle param = new Bundle();
        if ("app".equals(schema) && "photo-quote".equals(host)) {

            // For a repeated name, getQueryParameter returns the first value, so a=1&a=2 yields
            // extra a = "1".
            for(String paramName : uri.getQueryParameterNames()){
                param.putString(paramName,uri.getQueryParameter(paramName));
            }
            Intent intent;
            // Example: path /inapp-web with query parameters url and title starts
            // DeepWebViewActivity carrying those two string extras; unknown paths fall back to
            // SplashActivity.
            switch (pathAll) {
                case "/home":
                    intent = new Intent(ProcessDeepLinkActivity.this,MainActivity.class);
                    break;
                case "/category":

                    intent = new Intent(ProcessDeepLinkActivity.this,PhotoActivity.class);
                    break;
                case "/update":
                    // Opens the market details page for this app's own package name.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    break;
                case "/ad":
                    String url = uri.getQueryParameter("url");
                    // With a url parameter the link is opened by whatever app handles it; without
                    // one the splash screen is shown.
                    intent = url == null ? new Intent(ProcessDeepLinkActivity.this,SplashActivity.class) : new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    break;
                case "/inapp-web":
                    intent = new Intent(ProcessDeepLinkActivity.this, DeepWebViewActivity.class);
                    break;
                default:
                    intent = new Intent(ProcessDeepLinkActivity.this,SplashActivity.class);
            }
            intent.putExtras(param);
            // ACTION_VIEW targets may have no handler, in which case a toast is shown; the
            // activity finishes either way.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_app_found, Toast.LENGTH_SHORT).show();
            }
            finish();
        }else{
            // Links with another scheme or host are only logged and dropped.
            Log.e("DEBUG", uriSchema + " ::: No Host and Scheme matching.");
            finish();
        }

    }
}
