package app.photo.quote.listener;

import com.google.android.gms.ads.AdListener;

import welravio.valentine.photoquote.activity.CategoryActivity;

/**
 * Once the interstitial is closed, loads the next one and opens the tapped category's photos.
 */
public class CategoryAdListener extends AdListener {

    public CategoryActivity activity;
    public int position;

    public CategoryAdListener(CategoryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAdClosed() {
        activity.appHelper.loadAd(activity.app.createAdRequest());
        activity.openPhotoActivity(position);
    }
}
