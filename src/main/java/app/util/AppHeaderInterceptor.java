/*
 * Adds an x-package header to each outgoing OkHttp request and passes it on down the chain. On an
 * IOException it calls cancelAll on the shared Android Networking request queue, tells the user on
 * the main thread, and rethrows.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.androidnetworking.internal.ANRequestQueue;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import welravio.valentine.photoquote.utils.MyApp;

// adds the app's package name header to every request
public class AppHeaderInterceptor implements Interceptor {
    public MyApp app = MyApp.instance;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        try {
            Request request = chain.request();
            request = request.newBuilder()
                    .header("x-package", app.getPackageName())
                    .build();
            return chain.proceed(request);
        } catch (IOException e) {
            e.printStackTrace();
            ANRequestQueue.getInstance().cancelAll(false);
            // intercept can run on a network thread, and a toast needs the main looper.
            new Handler(Looper.getMainLooper())
                    .post(() -> {
                        Toast.makeText( app.getApplicationContext(), "No internet connection!", Toast.LENGTH_LONG ).show();
                    });
            throw e;
        }
    }
}
