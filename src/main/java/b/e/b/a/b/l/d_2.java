package b.e.b.a.b.l;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's helpers: url joining, the network check and the web page's loader dialog.
 */
public class d_2 {

    /** The loader dialog while it shows, else null. */
    public static ProgressDialog i;

    /** Joins the parts into one string. */
    public static String a(String[] parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) builder.append(part);
        return builder.toString();
    }

    /** True when a network is connected. */
    public static boolean c(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Dismisses the loader dialog, if it shows. */
    public static void a() {
        if (i != null) {
            i.dismiss();
            i = null;
        }
    }
}
