// Stand-in for AndroidX PagerAdapter (shrunk names as the app calls them).
package a.u.a;

import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {

    /** Number of pages. */
    public abstract int a();

    /** Creates the page for the position, adds it to the container and returns its key. */
    public abstract Object a(ViewGroup container, int position);

    /** Whether the view is the page with that key. */
    public abstract boolean a(View view, Object object);

    /** Takes the page with that key out of the container. */
    public abstract void a(ViewGroup container, int position, Object object);
}
