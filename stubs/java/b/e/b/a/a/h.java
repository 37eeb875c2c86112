// Stand-in for the ad network's interstitial (shrunk names as the app calls them): with no ad
// network here, every request fills at once with a plain full-screen page; closing it tells the
// listener.
package b.e.b.a.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class h {

    public interface AdListener {
        void onAdClosed();
    }

    public final Context context;
    public final Ad a_5 = new Ad();
    public String unitId;
    public boolean loaded;
    public AdListener listener;

    public h(Context context) {
        this.context = context;
    }

    /** The ad unit. */
    public void a(String unitId) {
        this.unitId = unitId;
    }

    /** Loads an ad. */
    public void a(d_2 request) {
        loaded = true;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public class Ad {
        /** Whether an ad is loaded. */
        public boolean b() {
            return loaded;
        }

        /** Shows the loaded ad; a tap or back closes it. */
        public void c() {
            if (!loaded) {
                return;
            }
            loaded = false;
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            TextView page = new TextView(context);
            page.setText("Ad\n(tap to close)");
            page.setGravity(Gravity.CENTER);
            page.setTextColor(0xFFFFFFFF);
            page.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(page);
            dialog.setOnDismissListener(d -> {
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
            dialog.show();
        }
    }
}
