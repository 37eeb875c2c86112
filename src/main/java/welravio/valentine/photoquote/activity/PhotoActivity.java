/*
 * Lists the photos of one category in a three-column grid, loading them page by page from the
 * photos endpoint, 100 per request. The category id, type and name come from the launching intent,
 * and the name becomes the title. The page to fetch is read from scrollListener.currentPage and
 * the response's last page is written back to scrollListener.lastPage, so the listener and
 * loadPhotos share the paging state. A page 1 response replaces the list and later pages append to
 * it; pull-to-refresh resets to page 1 and reloads.
 */
package welravio.valentine.photoquote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.e.b.a.b.l.d_2;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ResponseType;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.internal.ANRequestQueue;
import com.google.android.gms.ads.AdView;

import app.adapter.PhotoAdapter;
import app.util.Base64Config;
import app.util.EndlessScrollListener;

import java.util.ArrayList;

import welravio.valentine.photoquote.R;
import welravio.valentine.photoquote.models.ApiError;
import welravio.valentine.photoquote.models.Photo;
import welravio.valentine.photoquote.models.PhotoResponce;
import welravio.valentine.photoquote.utils.MyApp;

public class PhotoActivity extends AppCompatActivity {

    public ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Loads the next page through reloadPhotos once the grid is scrolled to its end. This activity
     * also drives its loading, currentPage and lastPage fields directly.
     */
    public EndlessScrollListener scrollListener = new PhotoScrollListener(this);
    public String type, categoryId,name;
    public RecyclerView photoList;
    public PhotoAdapter photoAdapter;
    public TextView noDataView;
    public SwipeRefreshLayout swipeRefresh;
    public MyApp app = MyApp.instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        int position = intent.getIntExtra("position",-1);
        type = intent.getStringExtra("type");
        categoryId = intent.getStringExtra("category_id");
        name = intent.getStringExtra("name");
        setTitle(name);

        photoList = (RecyclerView)this.findViewById(R.id.rvShayari);
        noDataView = (TextView)this.findViewById(R.id.tvNoFound);
        swipeRefresh = (SwipeRefreshLayout)this.findViewById(R.id.swipeRefreshLayout);
        // The adapter receives both the shared photos list and this activity.
        photoAdapter = new PhotoAdapter(photos, this);
        photoList.setLayoutManager(new GridLayoutManager(this, 3));
        photoList.setAdapter(photoAdapter);
        swipeRefresh.setOnRefreshListener(() -> {
            // Marks a load in progress and rewinds to page 1 so that the response clears the list
            // instead of appending.
            scrollListener.loading = true;
            scrollListener.currentPage = 1;
            loadPhotos();
        });
        // The first request uses the listener's initial currentPage; the listener is attached to
        // the grid only after this call.
        loadPhotos();
        photoList.a(scrollListener);

        AdView adView = (AdView) findViewById(R.id.adview);
        adView.loadAd(app.createAdRequest());
    }

    public final void loadPhotos() {
        swipeRefresh.setRefreshing(true);
        ANRequest.GetRequestBuilder req = new ANRequest.GetRequestBuilder(d_2.a(new String[]{Base64Config.URL, "/photos"}));
        req.addQueryParameter("type",type);
        req.addQueryParameter("category_id",categoryId);
        req.addQueryParameter("per_page","100");
        // page is 1-based: page 1 is the one that resets the list in onResponse.
        req.addQueryParameter("page",String.valueOf(scrollListener.currentPage));
        req.addHeaders("x-package",getPackageName());

        // The request is built by hand: PhotoResponce is set as the target type with a PARSED
        // response, the listener is assigned to the request, and the request is added straight to
        // the queue.
        ANRequest apiRequest = new ANRequest(req);

        apiRequest.mType = PhotoResponce.class;
        apiRequest.mResponseType = ResponseType.PARSED;

        ParsedRequestListener categoryListener = new ParsedRequestListener() {
            @Override
            public void onError(ANError error) {
                swipeRefresh.setRefreshing(false);
                photoList.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);

                ApiError errorData = error.getErrorAsObject(ApiError.class);
                if (errorData != null) {
                    Log.e("DEBUG", errorData.getMessage());
                } else {
                    error.printStackTrace();
                }
            }

            @Override
            public void onResponse(Object response) {
                PhotoResponce categoryResponse = (PhotoResponce)response;
                {
                    swipeRefresh.setRefreshing(false);
                    noDataView.setVisibility(View.GONE);
                    photoList.setVisibility(View.VISIBLE);

                    // lastPage is refreshed from every successful response and stored on the
                    // scroll listener.
                    scrollListener.lastPage = categoryResponse.getLast_page();
                    // Only page 1 clears; for example after a refresh the old photos are dropped,
                    // while a page 2 response is appended after the first 100.
                    if (scrollListener.getCurrentPage() == 1) {
                        photos.clear();
                    }

                    photos.addAll(categoryResponse.getData());

                    photoAdapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                    // Clears the flag that the refresh handler sets before a load.
                    scrollListener.setLoading(false);
                }
            }
        };
        apiRequest.mParsedRequestListener = categoryListener;
        ANRequestQueue.getInstance().addRequest(apiRequest);
    }


    /**
     * Static entry point used by the scroll listener to load the page currently held in
     * scrollListener.
     */
    public static void reloadPhotos(PhotoActivity activity) {
        activity.loadPhotos();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
