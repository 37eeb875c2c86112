// Stand-in for the image loader's request (shrunk names as the app calls them): fetches the url
// off the main thread, decodes the bitmap and hands it over on the main thread; a failed load
// leaves the view as it was.
package b.d.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class i<T> {

    public interface Target<R> {
        void onResourceReady(R resource);
    }

    public static final ExecutorService loaders = Executors.newFixedThreadPool(4, task -> {
        Thread thread = new Thread(task, "image-loader");
        thread.setDaemon(true);
        return thread;
    });

    public final Context context;
    public String url;

    public i(Context context) {
        this.context = context;
    }

    /** A request that hands the bitmap itself to a target. */
    public i<Bitmap> b() {
        return new i<>(context);
    }

    /** The url to load. */
    public i<T> a(String url) {
        this.url = url;
        return this;
    }

    public void a(ImageView view) {
        load(view::setImageBitmap);
    }

    @SuppressWarnings("unchecked")
    public void a(Target<T> target) {
        load(bitmap -> target.onResourceReady((T) bitmap));
    }

    public void load(Target<Bitmap> target) {
        String source = url;
        Handler main = new Handler(Looper.getMainLooper());
        loaders.execute(() -> {
            try (InputStream in = new URL(source).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    main.post(() -> target.onResourceReady(bitmap));
                }
            } catch (IOException e) {
                Log.w("ImageLoader", "Cannot load " + source, e);
            }
        });
    }
}
