package app.photo.quote.listener;

import android.util.Log;

import b.b.f.c_2;

import java.util.List;

import welravio.valentine.photoquote.activity.MainActivity;
import welravio.valentine.photoquote.models.ApiError;
import welravio.valentine.photoquote.models.Banner;

/**
 * Fills MainActivity's banner strip with the server's banners.
 */
public class BannerResponseListener implements c_2<List<Banner>> {

    public MainActivity activity;

    public BannerResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<Banner> response) {
        activity.banners.clear();
        activity.banners.addAll(response);
        activity.bannerAdapter.a_5.a();
    }

    @Override
    public void a(b.b.d.a_2 error) {
        ApiError errorData = error.a(ApiError.class);
        if (errorData != null) {
            Log.e("DEBUG", errorData.getMessage());
        } else {
            error.printStackTrace();
        }
    }
}
