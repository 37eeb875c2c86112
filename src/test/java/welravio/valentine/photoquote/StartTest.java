/*
 * Checks the shared OkHttp client before any screen: AppHeaderInterceptor must be its first
 * interceptor, with a 10485760-byte cache. The test then builds the package's launch intent,
 * follows SplashActivity's forward through launch, and waits until all three banners have images.
 * After drawing the decor view into a bitmap, collectTexts walks the view tree depth first so the
 * labels Photo Quote, Photo and Quote can be checked.
 */
package welravio.valentine.photoquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.internal.InternalNetworking;

import app.util.AppHeaderInterceptor;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import welravio.valentine.photoquote.activity.MainActivity;
import welravio.valentine.photoquote.activity.SplashActivity;

/**
 * The app as its host starts it: MyApp, then the manifest's launcher, then the screen it opens.
 * Also the README's start command: it saves target/screen.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensHomeWithServerBanners() throws Exception {
        LocalApi.SERVER.hits.clear();
        assertTrue(InternalNetworking.sHttpClient.interceptors().get(0) instanceof AppHeaderInterceptor);
        // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB cache.
        assertEquals(10485760, InternalNetworking.sHttpClient.cache().maxSize());

        Activity launcher = launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID));
        assertTrue(launcher instanceof SplashActivity);
        // SplashActivity finishes right after setup, and its next started intent is the one handed
        // to launch.
        assertTrue(launcher.isFinishing());
        MainActivity main = (MainActivity) launch(shadowOf(launcher).getNextStartedActivity());

        // The wait covers each banner's drawable as well as the count, so the saved picture
        // includes the banner images.
        LocalApi.waitFor(() -> main.banners.size() == 3 && main.bannerList.holders.stream()
                .allMatch(holder -> ((ImageView) holder.itemView.findViewById(R.id.ivBanner)).getDrawable() != null));
        // Index 0 is the first request since the hits were cleared above, so banners are the first
        // thing the home screen requests.
        assertEquals("/banners", LocalApi.SERVER.hits.get(0).path);
        assertEquals("app://photo-quote/update", main.banners.get(1).getDeep_link());

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("Home screen texts: " + texts);
        assertTrue(texts.containsAll(List.of("Photo Quote", "Photo", "Quote")));
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class is resolved from the intent's component, so any activity an intent names can
        // be built; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void collectTexts(View view, List<String> texts) {
        // An INVISIBLE or GONE view returns here before its children are visited, so text inside a
        // hidden subtree is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                collectTexts(((ViewGroup) view).getChildAt(k), texts);
            }
        }
    }
}
