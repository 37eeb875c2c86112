// Stand-in for AndroidX ActivityCompat (shrunk names as the app calls them).
package a.h.d;

import android.app.Activity;
import android.os.Build;

public class b_2 {

    /** Whether to explain before asking for the permission again; never before runtime permissions. */
    public static boolean a(Activity activity, String permission) {
        return Build.VERSION.SDK_INT >= 23 && activity.shouldShowRequestPermissionRationale(permission);
    }
}
