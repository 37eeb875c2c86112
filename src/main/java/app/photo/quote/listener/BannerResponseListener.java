/*
 * Replaces the contents of MainActivity's shared banners list with each parsed response and then
 * notifies bannerAdapter. On failure it logs the server's message under the DEBUG tag, or prints
 * the stack trace when the error body does not parse as ApiError.
 */
package app.photo.quote.listener;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import java.util.List;

import welravio.valentine.photoquote.activity.MainActivity;
import welravio.valentine.photoquote.models.ApiError;
import welravio.valentine.photoquote.models.Banner;

/**
 * Fills MainActivity's banner strip with the server's banners.
 */
public class BannerResponseListener implements ParsedRequestListener<List<Banner>> {

    public MainActivity activity;

    public BannerResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(List<Banner> response) {
        // Clearing before adding replaces the list rather than appending to it, so a second
        // response of three banners still leaves three.
        activity.banners.clear();
        activity.banners.addAll(response);
        // The list was changed in place, so the adapter redraws only after this notice.
        activity.bannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ANError error) {
        // Null means the body did not parse as ApiError, which sends control to the stack-trace
        // branch.
        ApiError errorData = error.getErrorAsObject(ApiError.class);
        if (errorData != null) {
            Log.e("DEBUG", errorData.getMessage());
        } else {
            error.printStackTrace();
        }
    }
}
