/*
 * Sets up the app when it starts. It stores the app object in a static field, then builds an
 * OkHttp client with a header interceptor and a disk cache and hands it to the Android Networking
 * library before that library's request queue and image loader are set up. Helper methods create
 * ad objects, a map of app details and a recommended-apps link, and the static link helper needs
 * onCreate to have run first.
 */
package welravio.valentine.photoquote.utils;

import android.app.Application;
import android.content.Context;

import com.androidnetworking.internal.ANImageLoader;
import com.androidnetworking.internal.ANRequestQueue;
import com.androidnetworking.internal.InternalNetworking;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.util.AppHeaderInterceptor;
import app.util.EncodedData;

import java.io.File;
import java.util.HashMap;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import welravio.valentine.photoquote.R;

public class MyApp extends Application {

    /**
     * This is null until onCreate runs.
     */
    public static MyApp instance;

    /**
     * Each int in EncodedData.data is cast to one char, keeping its low 16 bits, in array order,
     * so the result has one char per array entry.
     */
    public static String buildStringFromCharCodes() {

        // construct a string from chars
        StringBuilder builder = new StringBuilder();
        for (int code : EncodedData.data) builder.append((char) code);

        return builder.toString();
    }

    public AdRequest createAdRequest() {

        AdRequest.Builder builder = new AdRequest.Builder();

        AdRequest adRequest = builder.build();

        return adRequest;
    }

    public InterstitialAd createInterstitialAd(Context context) {

        InterstitialAd ad = new InterstitialAd(context);

        // The ad id is read from a string resource, and the ad is returned without loading any
        // request.
        ad.setAdUnitId(context.getString(R.string.interstitial));

        return ad;
    }

    /**
     * Each call returns a new map whose version code and name are fixed literals, not read from
     * the package info.
     */
    public HashMap<String, String> getAppInfo() {

        HashMap<String, String> appInfo = new HashMap<>();

        appInfo.put("app-package", getPackageName());
        appInfo.put("app-version-code", String.valueOf(2));
        appInfo.put("app-debug", String.valueOf(false));
        appInfo.put("app-version-name", "2");

        return appInfo;
    }

    public static String getRecommendedAppsUrl() {
        StringBuilder url = new StringBuilder("app://photo-quote/inapp-web?url=https%3A%2F%2Fwww.apps-publisher.example%2Frecommended-apps%3Fpackage%3D");

        // The prefix already percent-encodes the target URL up to "package=", so the package name
        // becomes that query value.
        url.append(instance.getPackageName());
        return url.toString();
    }

    @Override
    public void onCreate() {

        super.onCreate();

        instance = this;

        OkHttpClient okHttpClient = new OkHttpClient();

        OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder();
        AppHeaderInterceptor headerInterceptor = new AppHeaderInterceptor();
        clientBuilder.interceptors().add(headerInterceptor);
        // newBuilder copies the client's settings, so the rebuilt client keeps the interceptor.
        okHttpClient = clientBuilder.build();

        Context applicationContext = getApplicationContext();

        // attach a 10 MB disk cache when the client has none
        if (okHttpClient.cache() == null) {
            OkHttpClient.Builder cacheBuilder = okHttpClient.newBuilder();
            Context cacheContext = applicationContext.getApplicationContext();
            // 10485760 bytes is 10 × 1024 × 1024, stored in "cache_an" under the app cache
            // directory.
            cacheBuilder.cache(new Cache(new File(cacheContext.getCacheDir(), "cache_an"), 10485760));
            okHttpClient = cacheBuilder.build();
        }

        // The configured client is assigned before the queue and image loader are set up below.
        InternalNetworking.sHttpClient = okHttpClient;

        ANRequestQueue.initialize();

        ANImageLoader.initialize();
    }
}
