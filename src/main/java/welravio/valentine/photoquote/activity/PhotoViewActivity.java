/*
 * Full-screen pager over a list of photos, with share, set-as, download and previous/next buttons
 * over a randomly chosen gradient background. Photos arrive in one of two modes: when the image
 * extra is null, the offlineImage extra lists asset paths that are wrapped into Photo objects and
 * read from the app's assets; otherwise image is a JSON array parsed with Gson into photos that
 * Glide loads by URL. currentPosition is the shared index of the shown page: the arrow buttons
 * change it and move the pager, and updateTitle sets it from a given position and refreshes the
 * title and arrows. Share and set-as act on the current photo, and download asks for storage
 * permission from API 23 on before queuing a DownloadManager request.
 */
package welravio.valentine.photoquote.activity;

import a.b.k.m;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.photo.quote.listener.PhotoPageChangeListener;
import app.photo.quote.listener.WallpaperImageTarget;
import app.photo.quote.listener.ShareImageTarget;
import app.adapter.PhotoPagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import welravio.valentine.photoquote.R;
import welravio.valentine.photoquote.models.Photo;
import welravio.valentine.photoquote.utils.MyApp;

public class PhotoViewActivity extends AppCompatActivity {

    public ViewPager pager;
    public View shareButton;
    public View wallpaperButton;
    public View downloadButton;
    public View leftButton;
    public View rightButton;
    /**
     * Index of the page to open, sent as a String and parsed with Integer.parseInt in onCreate; a
     * missing or non-numeric value throws there.
     */
    public String id;
    public ImageView background;
    /**
     * JSON array of photos; null selects the offline asset mode, which also hides the download
     * button.
     */
    public String image;
    /**
     * When null, the title shows only the page counter.
     */
    public String photoName;
    public int currentPosition;
    public Toolbar toolbar;
    /**
     * Content URI of the file written by the offline set-as action.
     */
    public Uri shareUri;

    public ArrayList<Photo> photos = new ArrayList<>();
    public ArrayList<String> offlineImages = new ArrayList<>();
    public MyApp app = MyApp.instance;

    /**
     * One of these is picked at random each time onCreate runs.
     */
    public int[] gradients = {
            R.drawable.gradient_1,
            R.drawable.gradient_2,
            R.drawable.gradient_3,
            R.drawable.gradient_4
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view_activity);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        id = intent.getStringExtra("ID");
        image = intent.getStringExtra("image");
        photoName = intent.getStringExtra("photoname");


        pager = (ViewPager) this.findViewById(R.id.pager);
        toolbar = (Toolbar)PhotoViewActivity.this.findViewById(R.id.toolbar);
        shareButton = this.findViewById(R.id.vShare);
        downloadButton = this.findViewById(R.id.vDownload);
        wallpaperButton = this.findViewById(R.id.vSetAsWallppaer);
        leftButton = this.findViewById(R.id.vLeft);
        rightButton = this.findViewById(R.id.vRight);
        background = (ImageView)this.findViewById(R.id.ivbg);

        shareButton.setOnClickListener(v -> {
            if(image == null){
                // Offline share: the current asset is decoded and written as PNG to
                // share_image.png in the app's external Pictures directory; the set-as action
                // writes the same file, so each use overwrites it.
                File path = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.png");
                // try-with-resources closes both streams even when decoding or the launch fails;
                // an IOException is only logged.
                try (FileOutputStream outputStream = new FileOutputStream(path);
                     InputStream inputStream = getApplicationContext().getAssets().open(photos.get(currentPosition).getOfflinePath())) {

                Bitmap readBitmap = BitmapFactory.decodeStream(inputStream);
                readBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                // FileProvider turns the file into a content URI under the package name plus
                // .fileprovider, and the read grant lets the receiving app open it.
                Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", path);
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_SEND);
                if (imageUri != null) {
                    intent1.putExtra(Intent.EXTRA_STREAM, imageUri);
                    intent1.setType("image/jpeg");
                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivity(Intent.createChooser(intent1, "Share"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            }else {
                // Online share: Glide loads the current photo's URL as a Bitmap and hands it to
                // ShareImageTarget, which is given this activity.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(getApplicationContext()).asBitmap();
                requestBuilder.load(photos.get(currentPosition).getImage_url());
                requestBuilder.into(new ShareImageTarget(this));
            }
        });

        wallpaperButton.setOnClickListener(v -> {
            if(image == null) {
                File path1 = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.png");
                try (FileOutputStream outputStream=new FileOutputStream(path1);
                     InputStream inputStream = getApplicationContext().getAssets().open(photos.get(currentPosition).getOfflinePath()))
                {
                    Bitmap readBitmap = BitmapFactory.decodeStream(inputStream);
                    readBitmap.compress(Bitmap.CompressFormat.PNG,90,outputStream);

                    shareUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getApplicationContext().getPackageName()+".fileprovider",path1);
                    // ACTION_ATTACH_DATA with the image URI lets the user pick an app to use the
                    // picture, such as a wallpaper setter; the chooser title comes from set_as.
                    Intent wallpaper1=new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaper1.addCategory(Intent.CATEGORY_DEFAULT);
                    wallpaper1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    wallpaper1.setDataAndType(shareUri,"image/jpeg");
                    wallpaper1.putExtra("mimeType", "image/jpeg");
                    startActivity(Intent.createChooser(wallpaper1, getResources().getString(R.string.set_as)));
                }catch (IOException e)
                {
                    e.printStackTrace();
                }
            }else {
                // Online set-as: the current photo's URL is loaded as a Bitmap and delivered to
                // WallpaperImageTarget with this activity.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(getApplicationContext()).asBitmap();
                requestBuilder.load(photos.get(currentPosition).getImage_url());
                requestBuilder.into(new WallpaperImageTarget(this));
            }
        });

        downloadButton.setOnClickListener(v -> {
            // A runtime permission check is only needed from API 23; earlier versions download
            // directly. Request code 123 ties the request to onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= 23) {
                if (a.h.e.a_2.a(PhotoViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    downloadImage(currentPosition);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                }

            } else {
                downloadImage(currentPosition);
            }
        });

        leftButton.setOnClickListener(v -> {
            // The index is moved first and then pushed to the pager, staying between 0 and
            // photos.size()-1; for example, with 5 photos at index 4 the right button only
            // refreshes the arrows.
            if(currentPosition > 0) {
                pager.setCurrentItem(--currentPosition);
            }
            updateArrows();
        });

        rightButton.setOnClickListener(v -> {
            if(currentPosition < photos.size()-1) {
                pager.setCurrentItem(++currentPosition);
            }
            updateArrows();
        });

        // A new Random per onCreate picks an index from 0 to gradients.length-1.
        Random random = new Random();
        background.setBackgroundResource(gradients[random.nextInt(gradients.length)]);

        if(image == null){
            downloadButton.setVisibility(View.GONE);
            // getStringArrayListExtra returns null when the extra is absent, and addAll(null)
            // throws NullPointerException, so offline mode requires offlineImage.
            offlineImages.addAll(intent.getStringArrayListExtra("offlineImage"));
            for (int i = 0; i < offlineImages.size(); i++)
            {
                // Each asset path becomes a Photo through its single-String constructor.
                photos.add(new Photo(offlineImages.get(i)));
            }
        }else {
            // The anonymous TypeToken subclass keeps the generic List<Photo> type so Gson can
            // build Photo elements.
            Type listType = new TypeToken<List<Photo>>() {
            }.getType();
            photos.addAll(new Gson().fromJson(image, listType));
        }

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The page listener is added before the adapter and the starting page are set, so a move
        // to a starting page other than 0 is reported to it.
        pager.addOnPageChangeListener(new PhotoPageChangeListener(PhotoViewActivity.this));

        pager.setAdapter(new PhotoPagerAdapter(this, photos));
        pager.setCurrentItem(Integer.parseInt(id));

        AdView adView = (AdView)this.findViewById(R.id.adview);
        adView.loadAd(app.createAdRequest());
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 123 matches the code used by the download button and the dialog's retry.
        if (requestCode == 123) {
            // On grant the download of the current photo starts right away.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadImage(currentPosition);
            } else if (Build.VERSION.SDK_INT >= 23) {
                // If Android still allows asking, an explanatory dialog offers to request again;
                // otherwise the user has declined further prompts and is offered the app's
                // settings screen instead.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    m.a_2 builder = new m.a_2(this);
                    String title = getResources().getString(R.string.permission_required);
                    builder.a_5.f = title;
                    builder.a_5.r = false;

                    String message = getResources().getString(R.string.permission_message3);
                    builder.a(message);

                    String positiveText = getResources().getString(R.string.ok);
                    builder.b(positiveText,(dialog, which) -> {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                        }
                        dialog.dismiss();
                    });

                    String negativeText = getResources().getString(R.string.cancel1);
                    builder.a(negativeText,(dialog, which) -> dialog.cancel());

                    m dialog = builder.a();
                    dialog.show();
                } else {
                    m.a_2 builder = new m.a_2(this);
                    builder.a_5.r = false;
                    String title = getResources().getString(R.string.permissions_required);
                    builder.a_5.f = title;

                    String message = getResources().getString(R.string.permission_message);
                    message = message + getResources().getString(R.string.permission_mesage1);
                    builder.a(message);

                    String positiveText = getResources().getString(R.string.setting);
                    builder.b(positiveText,(dialog, which) -> {
                        // Opens this package's app details page in system settings through a
                        // package: URI.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        dialog.dismiss();
                    });

                    String negativeText = getResources().getString(R.string.cancel);
                    builder.a(negativeText,(dialog, which) -> dialog.dismiss());

                    builder.a_5.r = false;
                    m dialog = builder.a();
                    dialog.show();
                }
            }
        }
    }

    /**
     * Queues the photo at position with the system DownloadManager into the public Downloads
     * directory, named after the URL's last path segment; for example a URL ending in
     * /img/rose.jpg is saved as rose.jpg. It needs an online photo URL, and the download button is
     * hidden in offline mode.
     */
    public final void downloadImage(int position){
        DownloadManager downloadManager;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(photos.get(position).getImage_url()));
        request.setTitle(getResources().getString(R.string.downloading_wallpaper));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.parse(photos.get(position).getImage_url()).getLastPathSegment());

        // Either mobile data or Wi-Fi may be used, and a notification stays visible after
        // completion.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        downloadManager= (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        Toast.makeText(PhotoViewActivity.this,getResources().getString(R.string.downloaing),Toast.LENGTH_SHORT).show();
    }

    public final void updateArrows(){
        // Right is clickable below the last index and left above 0; for example, with 3 photos at
        // index 2 only left is clickable, and a single photo disables both.
        if(currentPosition < photos.size()-1){
            rightButton.setClickable(true);
        }else{
            rightButton.setClickable(false);
        }
        if(currentPosition == 0) {
            leftButton.setClickable(false);
        }else {
            leftButton.setClickable(true);
        }
    }

    // Shows the page counter in the title and refreshes the arrow buttons
    public static void updateTitle(PhotoViewActivity pag, int position) {
        // The counter is 1-based: position 0 of 12 photos shows 1/12, or Name(1/12) when a photo
        // name was given.
        if(pag.photoName == null) {
            pag.setTitle(position + 1 + "/" + pag.photos.size());
        }else {
            pag.setTitle(pag.photoName+"("+(position+1) + "/" + pag.photos.size()+")");
        }
        // Keeps currentPosition equal to the given page, so the arrows, share, set-as and download
        // act on the visible photo.
        pag.currentPosition = position;
        pag.currentPosition = position;
        pag.updateArrows();
    }
}
