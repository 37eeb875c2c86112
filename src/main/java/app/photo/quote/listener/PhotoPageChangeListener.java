package app.photo.quote.listener;

import androidx.viewpager.widget.ViewPager;

import welravio.valentine.photoquote.activity.PhotoViewActivity;

/**
 * Keeps the viewer's title and arrows in step with the page shown.
 */
public class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

    public PhotoViewActivity activity;

    public PhotoPageChangeListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        PhotoViewActivity.updateTitle(activity, position);
    }
}
