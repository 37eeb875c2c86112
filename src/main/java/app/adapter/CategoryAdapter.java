/*
 * Shows Category items in a RecyclerView, where each row is an inflated category_item holding the
 * category name and a thumbnail that Glide loads from the category's URL. The list is held by
 * reference, so changes to it appear only after the owner notifies the adapter. Taps go to the
 * supplied ItemClickListener with the row's current adapter position, which the owner can use to
 * index the same list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.listener.ItemClickListener;
import welravio.valentine.photoquote.R;
import welravio.valentine.photoquote.models.Category;

public class CategoryAdapter extends RecyclerView.Adapter {


    public ArrayList<Category> categories;
    public ItemClickListener listener;

    public CategoryAdapter(ArrayList<Category> categories, ItemClickListener listener) {
        this.categories = categories;
        this.listener = listener;

    }



    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent,false);

        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {



        // Only CategoryViewHolder is ever created by onCreateViewHolder, so this cast holds.
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        Category model = categories.get(position);
        categoryHolder.titleView.setText(model.getName());
        Glide.with(categoryHolder.itemView.getContext()).load(categories.get(position).getThumb_url()).into(categoryHolder.thumbnail);



    }




    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView titleView ;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.ivCategory);
            titleView = itemView.findViewById(R.id.tvCategory);

            itemView.setOnClickListener((View v) -> {

                // The position is read at click time rather than stored at bind, so it stays
                // correct after items move.
                listener.onItemClick(getAdapterPosition());
            });

        }
    }
}
