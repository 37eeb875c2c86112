/*
 * Shows Photo items in a RecyclerView and opens PhotoViewActivity when one is tapped. Each photo
 * is drawn either from its thumbnail URL through Glide or, when it has an offline path, by
 * decoding that file from the app's assets. A tap starts the viewer with the tapped position as a
 * string extra. It also passes either the whole list as JSON or the list of every offline asset
 * path, depending on whether the tapped photo has an offline path. The stored context is what
 * starts the activity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;

import welravio.valentine.photoquote.R;
import welravio.valentine.photoquote.activity.PhotoViewActivity;
import welravio.valentine.photoquote.models.Photo;

public class PhotoAdapter extends RecyclerView.Adapter {


    public ArrayList<Photo> photos;
    public Context context;

    public PhotoAdapter(ArrayList<Photo> photo, Context context) {
        this.photos = photo;
        this.context = context;
    }



    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent,false);

        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        PhotoViewHolder htHolderView = (PhotoViewHolder) holder;

        final Photo photo = photos.get(position);

        // A null offline path marks an online photo, and any non-null value is opened as an asset
        // file name.
        if( photo.getOfflinePath() == null ) {
            Glide
                    .with(htHolderView.itemView.getContext()) // get context
                    .load(photos.get(position).getThumb_url()) // set the image url to load
                    .into(htHolderView.photoView); // set the imageview
        }
        else {
            // try-with-resources closes the asset stream after decoding; if the asset is missing
            // or unreadable, the stack trace is printed and the view keeps whatever image it
            // showed before.
            try (InputStream asset = htHolderView.itemView.getContext().getAssets().open(photos.get(position).getOfflinePath())) {
                htHolderView.photoView.setImageBitmap(BitmapFactory.decodeStream(asset));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }




    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;


        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.ivPhoto);


            itemView.setOnClickListener((View v) -> {
                Intent intent = null;
                // Both branches send the whole list rather than just the tapped photo, and the ID
                // extra gives the tapped index into that list.
                if( photos.get(getAdapterPosition()).getOfflinePath() == null ) {
                    Gson gson = new Gson();
                    // The TypeToken subclass keeps the element type List<Photo> at runtime, so
                    // Gson writes each Photo's fields instead of handling the list as a raw type.
                    final Type PHOTO_LIST_TYPE = new PhotoListToken().getType();
                    StringWriter writer = new StringWriter();
                    try {
                        JsonWriter jsonWriter = gson.newJsonWriter(writer);
                        gson.toJson(photos, PHOTO_LIST_TYPE, jsonWriter);
                    } catch (IOException e) {
                        // onClick cannot throw checked exceptions, so the IOException is rethrown
                        // wrapped in the unchecked JsonIOException.
                        throw new JsonIOException(e);
                    }
                    final String photoJson = writer.toString();
                    intent = new Intent(context, PhotoViewActivity.class);
                    intent.putExtra("ID", String.valueOf(getAdapterPosition()));
                    intent.putExtra("image", photoJson);
                    intent.putExtra("photoname", photos.get(getAdapterPosition()).getCategory_name());
                }
                else {
                    ArrayList<String> offlineImageFiles = new ArrayList<>();
                    // Paths are added in list order, so index i of the extra matches adapter
                    // position i.
                    for( int i = 0; i < photos.size(); ++i )
                        offlineImageFiles.add( photos.get(i).getOfflinePath() );
                    intent = new Intent(context, PhotoViewActivity.class);
                    intent.putExtra("ID", String.valueOf(getAdapterPosition()));
                    intent.putStringArrayListExtra( "offlineImage", offlineImageFiles );
                }
                context.startActivity(intent);
            });
        }





    }
}
