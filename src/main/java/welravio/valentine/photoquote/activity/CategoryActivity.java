/*
 * Shows a two-column grid of categories of the type given in the launching intent, fetched from
 * the server's categories endpoint, and opens the photo list for the tapped category. onCreate
 * wires the views, adapter and pull-to-refresh, then starts the first load. loadCategories refills
 * the categories list on success and shows the empty-state text on failure. A tap shows the
 * interstitial ad when one is loaded and leaves opening the photo screen to the ad listener;
 * otherwise it requests a new ad and opens the screen at once. The type and mode extras are passed
 * on unchanged to PhotoActivity.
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
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.photo.quote.listener.CategoryAdListener;
import app.adapter.CategoryAdapter;
import app.util.Base64Config;

import java.util.ArrayList;
import java.util.List;

import welravio.valentine.photoquote.R;
import welravio.valentine.photoquote.models.ApiError;
import welravio.valentine.photoquote.models.Category;
import welravio.valentine.photoquote.utils.MyApp;

public class CategoryActivity extends AppCompatActivity {

    /**
     * The same list object is handed to the adapter and is only cleared and refilled, never
     * replaced.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    public String type;
    public CategoryAdapter categoryAdapter;
    public RecyclerView categoryList;
    public SwipeRefreshLayout refreshLayout;
    public TextView noDataView;
    public MyApp app = MyApp.instance;
    /**
     * Assigned at the end of onCreate, which returns before any item tap can reach the click
     * callback that uses it.
     */
    public InterstitialAd appHelper;
    public String mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity);
        type = getIntent().getStringExtra("type");
        mode = getIntent().getStringExtra("mode");
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        categoryList = (RecyclerView) this.findViewById(R.id.rvCategory);
        refreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.swipeRefreshLayout);
        noDataView = (TextView)this.findViewById(R.id.tvNoFound);
        // position indexes categories and is passed unchanged to openPhotoActivity or to the ad
        // listener.
        categoryAdapter = new CategoryAdapter(categories, position -> {
            if (appHelper.isLoaded()) {
                appHelper.show();

                // the photo screen is opened once the ad is closed
                appHelper.setAdListener(new CategoryAdListener(CategoryActivity.this,position));

            } else {
                // No ad is ready, so one is requested for a later tap and the photo screen opens
                // immediately instead of waiting.
                appHelper.loadAd(app.createAdRequest());

                openPhotoActivity(position);
            }
        });
        categoryList.setLayoutManager(new GridLayoutManager(this, 2));
        categoryList.setAdapter(categoryAdapter);
        refreshLayout.setOnRefreshListener(() -> {
            loadCategories();
        });

        loadCategories();

        AdView adView = (AdView) findViewById(R.id.adview);
        adView.loadAd(app.createAdRequest());

        appHelper = app.createInterstitialAd(CategoryActivity.this);
        appHelper.loadAd(app.createAdRequest());
    }

    public final void loadCategories() {
        refreshLayout.setRefreshing(true);
        // Query parameters carry nopaginate=1 and the category type, and the app's package name is
        // sent in the x-package header.
        ANRequest.GetRequestBuilder req = new ANRequest.GetRequestBuilder(d_2.a(new String[]{Base64Config.URL, "/categories"}));
        req.addQueryParameter("nopaginate","1");
        req.addQueryParameter("type",type);
        req.addHeaders("x-package",getPackageName());

        new ANRequest(req).getAsObjectList(Category.class,new ParsedRequestListener <List<Category>>() {

            @Override
            public void onError(ANError error) {
                // On failure the grid is hidden and the empty-state text shown; a parsed ApiError
                // message is logged if there is one, otherwise the stack trace is printed.
                refreshLayout.setRefreshing(false);
                noDataView.setVisibility(View.VISIBLE);
                categoryList.setVisibility(View.GONE);

                ApiError errorData = error.getErrorAsObject(ApiError.class);
                if (errorData != null) {
                    Log.e("DEBUG", errorData.getMessage());
                } else {
                    error.printStackTrace();
                }
            }

            @Override
            public void onResponse(List<Category> response) {
                refreshLayout.setRefreshing(false);
                // The list is cleared only once a response arrives, so a failed refresh leaves the
                // previous items in the list.
                categories.clear();
                noDataView.setVisibility(View.INVISIBLE);
                categoryList.setVisibility(View.VISIBLE);
                categories.addAll(response);
                categoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * position must be a valid index into categories; a value past the end throws
     * IndexOutOfBoundsException. The numeric id is sent as a String extra.
     */
    public final void openPhotoActivity(int position){
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        intent.putExtra("name", categories.get(position).getName());
        intent.putExtra("category_id", String.valueOf(categories.get(position).getId()));
        intent.putExtra("mode",mode);
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
