/*
 * When the bitmap is ready, it saves the bitmap through ShareImageTarget.saveImage and keeps the
 * uri on the activity. It then opens a chooser, titled with the set_as string, for apps that take
 * the image as attached data. If the save fails, shareUri stays null and nothing opens.
 */
package app.photo.quote.listener;

import android.content.Intent;
import android.graphics.Bitmap;

import com.bumptech.glide.request.target.Target;

import welravio.valentine.photoquote.R;
import welravio.valentine.photoquote.activity.PhotoViewActivity;

/**
 * Offers the loaded photo to set as wallpaper, as the viewer's offline branch offers an asset.
 */
public class WallpaperImageTarget implements Target<Bitmap> {

    public PhotoViewActivity activity;

    public WallpaperImageTarget(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        // The uri is stored on the activity rather than in a local, so it outlives this call; a
        // failed save also overwrites any earlier uri with null.
        activity.shareUri = ShareImageTarget.saveImage(activity, bitmap);
        if (activity.shareUri == null) {
            return;
        }
        Intent wallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
        wallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        wallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        wallpaper.setDataAndType(activity.shareUri, "image/jpeg");
        wallpaper.putExtra("mimeType", "image/jpeg");
        activity.startActivity(Intent.createChooser(wallpaper, activity.getResources().getString(R.string.set_as)));
    }
}
