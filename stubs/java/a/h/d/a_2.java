// Stand-in for AndroidX ActivityCompat's pre-runtime-permission callback (shrunk names as the app
// calls them): reports the install-time grants as the request's result.
package a.h.d;

import android.app.Activity;
import android.content.pm.PackageManager;

public class a_2 implements Runnable {

    public final String[] permissions;
    public final Activity activity;
    public final int requestCode;

    public a_2(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        PackageManager packageManager = activity.getPackageManager();
        int[] grantResults = new int[permissions.length];
        for (int k = 0; k < permissions.length; k++) {
            grantResults[k] = packageManager.checkPermission(permissions[k], activity.getPackageName());
        }
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
