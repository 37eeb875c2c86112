package app.photo.quote.listener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import welravio.valentine.photoquote.activity.PhotoViewActivity;

/**
 * Shares the loaded photo, as the viewer's offline branch shares an asset.
 */
public class ShareImageTarget implements Target<Bitmap> {

    public PhotoViewActivity activity;

    public ShareImageTarget(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        Uri imageUri = saveImage(activity, bitmap);
        if (imageUri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Writes the bitmap as share_image.png in the app's external Pictures folder and returns its
     * content uri, or null when it cannot be written.
     */
    public static Uri saveImage(Context context, Bitmap bitmap) {
        File path = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.png");
        try (FileOutputStream outputStream = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", path);
    }
}
