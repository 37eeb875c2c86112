/*
 * Home screen with a navigation drawer, a horizontal banner strip fetched from the banners
 * endpoint, and two cards that open the category list for photos or quotes. onCreate looks up the
 * views, binds a snap helper to the banner list, sets up the banner adapter and drawer toggle,
 * starts the banner request and loads the banner ad. The banner response goes to
 * BannerResponseListener, which is given this activity, while the banners list is shared with the
 * adapter. Drawer item selections arrive in a, which handles the share, rate and recommended-apps
 * items.
 */
package welravio.valentine.photoquote.activity;

import a.b.k.c_2;
import a.o.c.r;
import a.o.c.v;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import app.adapter.BannerAdapter;
import app.photo.quote.listener.BannerResponseListener;
import app.util.Base64Config;

import java.util.ArrayList;

import welravio.valentine.photoquote.BuildConfig;
import welravio.valentine.photoquote.R;
import welravio.valentine.photoquote.models.Banner;
import welravio.valentine.photoquote.processlinks.ProcessDeepLinkActivity;
import welravio.valentine.photoquote.utils.MyApp;

public class MainActivity extends AppCompatActivity implements NavigationView.b_2 {

    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public RecyclerView bannerList;
    public CardView photoCard,quoteCard;
    public BannerAdapter bannerAdapter;
    public MyApp app = MyApp.instance;
    public ArrayList<Banner> banners = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // The drawer call at START runs when the START-side check succeeds; only otherwise does
        // the press fall back to the default back handling.
        if (drawerLayout.e(Gravity.START)) {
            drawerLayout.a(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bannerList = (RecyclerView) this.findViewById(R.id.rvBanner);
        photoCard = (CardView) this.findViewById(R.id.cvPhoto);
        quoteCard = (CardView) this.findViewById(R.id.cvQuote);
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);

        // attach a snap helper to the banner list
        v snapHelper = new r();
        RecyclerView attachedList = snapHelper.a;
        // If the helper is currently bound to a different list, that list's listener is removed
        // and its fling listener cleared before rebinding to bannerList.
        if (attachedList != bannerList) {
            if (attachedList != null) {
                attachedList.b(snapHelper.b);
                snapHelper.a.setOnFlingListener(null);
            }
            snapHelper.a = bannerList;
            RecyclerView targetList = snapHelper.a;
            if (targetList != null) {
                // Binding fails fast if bannerList already has a fling listener, because only one
                // can be set.
                if (targetList.getOnFlingListener() != null) {
                    throw new IllegalStateException("An instance of OnFlingListener already set.");
                }
                snapHelper.a.a(snapHelper.b);
                snapHelper.a.setOnFlingListener(snapHelper);
                new Scroller(snapHelper.a.getContext(), new DecelerateInterpolator());
                snapHelper.a();
            }
        }

        // A tap opens ProcessDeepLinkActivity with the banner's deep_link; banners without a deep
        // link ignore the tap.
        bannerAdapter = new BannerAdapter(banners,position -> {
            if(banners.get(position).getDeep_link() != null) {
                String url = banners.get(position).getDeep_link();
                Intent intent = new Intent(MainActivity.this,ProcessDeepLinkActivity.class);
                intent.putExtra("deep_link",url);
                startActivity(intent);
            }
        });

        // Horizontal, non-reversed layout so the banners scroll sideways.
        bannerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bannerList.setAdapter(bannerAdapter);
        NavigationView navigationView = (NavigationView) this.findViewById(R.id.nav_view);
        c_2 toggle = new c_2(this,drawerLayout,toolbar,R.string.open_drawer, R.string.close_drawer);
        // The toggle starts at 1.0 when the START-side check is true and at 0 otherwise.
        toggle.a(drawerLayout.e(Gravity.START) ? 1.0f : 0);
        // sync the drawer indicator with the drawer state
        if (toggle.e) {
            a.b.m.a.d_2 arrowDrawable = toggle.c;
            int description = toggle.b.e(Gravity.START) ? toggle.g : toggle.f;
            // The flag checked here is set right after logging, so this warning appears at most
            // once for this toggle.
            if (!toggle.i && !toggle.a_5.b()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.i = true;
            }
            toggle.a_5.a(arrowDrawable, description);
        }
        navigationView.setNavigationItemSelectedListener(this);

        // Banners are requested with nopaginate=1 and the x-package header, in the same way as the
        // category list.
        ANRequest.GetRequestBuilder req = new ANRequest.GetRequestBuilder(b.e.b.a.b.l.d_2.a(new String[]{Base64Config.URL, "/banners"}));
        req.addQueryParameter("nopaginate","1");
        req.addHeaders("x-package",getPackageName());

        new ANRequest(req).getAsObjectList(Banner.class,new BannerResponseListener(this));

        // Both cards open CategoryActivity and differ only in the type extra, photo or quote; no
        // mode extra is set, so CategoryActivity reads null for mode.
        photoCard.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
            intent.putExtra("type", "photo");
            startActivity(intent);
        });

        quoteCard.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
            intent.putExtra("type", "quote");
            startActivity(intent);
        });

        AdView adView = (AdView) findViewById(R.id.adview);
        adView.loadAd(app.createAdRequest());

    }

    @Override
    public boolean a(MenuItem item) {
        if (item.getItemId() == R.id.nav_share) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Great Application");
                String shareMessage = "\nHey I found this app very interesting. I love it and you can try this to find out Awesome and Inspirational Quotes and Photos from this app. To download it from Google Play click link below\n\n";
                // The share text ends with a Play Store link built from the application id.
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "\n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception e) {
                // Any failure while building or launching the chooser is only logged.
                e.printStackTrace();
            }
        }
        else if (item.getItemId() == R.id.nav_rate) {
            try {
                // The market: scheme needs a store app to handle it; without one
                // ActivityNotFoundException is caught and a toast is shown.
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_app_found, Toast.LENGTH_SHORT).show();
            }
        }else if (item.getItemId() == R.id.nav_apps) {
            // Recommended apps go through the same deep-link activity as banners, using the URL
            // supplied by MyApp.
            Intent intent = new Intent(MainActivity.this,ProcessDeepLinkActivity.class);
            intent.putExtra("deep_link",MyApp.getRecommendedAppsUrl());
            startActivity(intent);
        }
        drawerLayout.a(Gravity.START);
        return true;

    }
}
