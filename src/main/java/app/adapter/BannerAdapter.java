/*
 * Shows Banner items in a RecyclerView, with one inflated banner_item per row and each row's image
 * loaded from the banner's thumbnail URL through Glide. The list and the listener are held by
 * reference, so the owner must notify the adapter after changing the list. A tap reports the row's
 * current adapter position to the listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.listener.ItemClickListener;
import welravio.valentine.photoquote.R;
import welravio.valentine.photoquote.models.Banner;

public class BannerAdapter extends RecyclerView.Adapter {


    public ArrayList<Banner> banners;
    public ItemClickListener listener;

    public BannerAdapter(ArrayList<Banner> banners, ItemClickListener listener) {
        this.banners = banners;
        this.listener = listener;

    }



    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item, parent,false);

        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The cast holds because onCreateViewHolder only ever creates BannerViewHolder instances.
        BannerViewHolder bannerHolder = (BannerViewHolder) holder;
        Glide.with(bannerHolder.itemView.getContext()).load(banners.get(position).getThumb_url()).into(bannerHolder.thumbnail);



    }




    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public LinearLayout layout;

        public BannerViewHolder(View itemView) {
            super(itemView);


            thumbnail = itemView.findViewById(R.id.ivBanner);
            layout = itemView.findViewById(R.id.llMainLayout);

            // a single banner fills the whole width
            if(banners.size()==1){
                // This runs when a holder is created, not on bind, so it uses the list size at
                // that moment; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                layout.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            }

            itemView.setOnClickListener((View v) -> {

                // getAdapterPosition is read at tap time, so it reflects any moves since the row
                // was bound.
                listener.onItemClick(getAdapterPosition());
            });
        }
    }
}
