// Stand-in for AppCompat's drawer toggle (shrunk names as the app calls them): the toolbar's
// navigation button opens and closes the drawer and shows the toggle's icon.
package a.b.k;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Toolbar;

import androidx.drawerlayout.widget.DrawerLayout;

import a.b.m.a.d_2;

public class c_2 {

    public final ToolbarDelegate a_5;
    public final DrawerLayout b;
    public final d_2 c;
    /** Whether the drawer icon is shown. */
    public boolean e = true;
    /** Descriptions for opening and for closing. */
    public final int f, g;
    /** Set once the warning that no navigation icon shows has been logged. */
    public boolean i;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        b = drawerLayout;
        f = openDescription;
        g = closeDescription;
        c = new d_2(toolbar.getContext());
        a_5 = new ToolbarDelegate(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            if (b.e(Gravity.START)) {
                b.a(Gravity.START);
            } else {
                b.openDrawer(Gravity.START);
            }
        });
    }

    /** Moves the icon between its drawer (0) and arrow (1) forms. */
    public void a(float position) {
        c.a(position);
    }

    public static class ToolbarDelegate {
        public final Toolbar toolbar;

        public ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        /** A toolbar always shows its navigation button. */
        public boolean b() {
            return true;
        }

        public void a(Drawable icon, int description) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(description);
        }
    }
}
