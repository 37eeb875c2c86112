// Stand-in for the networking library's delivery set-up (shrunk names as the app calls them).
package b.b.g;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class a_2 {

    /** Where results are delivered. */
    public static Executor mainThread;

    /** Delivers results on the main thread. */
    public static void a() {
        mainThread = new Handler(Looper.getMainLooper())::post;
    }
}
