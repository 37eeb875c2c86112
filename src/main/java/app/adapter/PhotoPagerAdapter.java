/*
 * Builds pager pages for a list of Photo items, inflating one photo_pager_item per position. Each
 * page draws the full image URL through Glide or, for photos with an offline path, decodes the
 * asset file instead. Pages are added to the container when created and removed when released, and
 * the views SparseArray tracks which positions currently have a live page. The page view itself is
 * returned as the key object, so view identity decides whether a view belongs to a key.
 */
package app.adapter;

import a.u.a.a_2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import welravio.valentine.photoquote.R;
import welravio.valentine.photoquote.models.Photo;

public class PhotoPagerAdapter extends a_2 {

    public List<Photo> photos;
    public LayoutInflater inflater;
    public Context context;
    public SparseArray<View> views = new SparseArray<>();

    public PhotoPagerAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int a() {
        return photos.size();

    }


    @Override
    public Object a(ViewGroup container, int position) {
        RelativeLayout page = (RelativeLayout) inflater.inflate(R.layout.photo_pager_item, container, false);
        ImageView photoView = page.findViewById(R.id.ivPagerPhoto);
        Photo photo = photos.get(position);
        if (photo.getOfflinePath() == null) {
            Glide.with(context).load(photo.getImage_url()).into(photoView);
        } else {
            try (InputStream asset = context.getAssets().open(photo.getOfflinePath())) {
                photoView.setImageBitmap(BitmapFactory.decodeStream(asset));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        container.addView(page);
        // Pages are keyed by position so a live page can be looked up later; the entry is cleared
        // again in the removal override below.
        views.put(position, page);
        return page;
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }


    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
        views.remove(position);

    }
}
