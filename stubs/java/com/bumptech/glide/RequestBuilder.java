// Stand-in for the image loader's request: fetches the url off the main thread, decodes the bitmap
// and hands it over on the main thread; a failed load leaves the view as it was.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<T> {

    public static final ExecutorService loaders = Executors.newFixedThreadPool(4, task -> {
        Thread thread = new Thread(task, "image-loader");
        thread.setDaemon(true);
        return thread;
    });

    public final Context context;
    public String url;

    public RequestBuilder(Context context) {
        this.context = context;
    }

    /** The url to load. */
    public RequestBuilder<T> load(String url) {
        this.url = url;
        return this;
    }

    public void into(ImageView view) {
        fetch(view::setImageBitmap);
    }

    @SuppressWarnings("unchecked")
    public void into(Target<T> target) {
        fetch(bitmap -> target.onResourceReady((T) bitmap));
    }

    public void fetch(Target<Bitmap> target) {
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
