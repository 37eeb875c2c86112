package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import c.a0;
import c.d0;
import c.j0.f.f;
import c.u;

import java.io.IOException;

import welravio.valentine.photoquote.utils.MyApp;

// adds the app's package name header to every request
public class AppHeaderInterceptor implements u {
    /**
     * MyApp.instance is read when the interceptor is built, so it must already be set by then.
     */
    public MyApp app = MyApp.instance;

    @Override
    public d0 a(u.a_2 chain) throws IOException {

        try {
            a0 request = ((f) chain).f;
            request = request.c()
                    .a("x-package", app.getPackageName())
                    .a();
            return ((f) chain).a(request);
        } catch (IOException e) {
            e.printStackTrace();
            b.b.g.b_2.a().a(false);
            // Toasts must be shown on the main thread, and this method may run on another thread.
            new Handler(Looper.getMainLooper())
                    .post(() -> {
                        Toast.makeText( app.getApplicationContext(), "No internet connection!", Toast.LENGTH_LONG ).show();
                    });
            throw e;
        }
    }
}
