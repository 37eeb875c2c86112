// Stand-in for the image loader's entry point (shrunk names as the app calls them).
package b.d.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class b_2 {

    /** A request that loads into views. */
    public static i<Drawable> c(Context context) {
        return new i<>(context);
    }
}
