package app.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import welravio.valentine.photoquote.activity.PhotoActivity;
import welravio.valentine.photoquote.activity.PhotoScrollListener;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public boolean loading = false;
    // Sets the starting page index
    public int currentPage = 1;
    /**
     * With currentPage 1 and lastPage 0, nothing loads until lastPage is set above 1.
     */
    public int lastPage = 0;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // A fetch starts only when no load is running. The owner must call setLoading(false) after
        // each load, or paging stops.
        if (!loading && this.currentPage < this.lastPage && layoutManager != null) {

            int total = layoutManager.getItemCount() - 1;
            int recyclerIndex = layoutManager.findLastVisibleItemPosition();

            // reached the last item: load the next page into the owning activity
            if (recyclerIndex == total) {
                ++this.currentPage;
                loading = true;
                // Any subclass other than PhotoScrollListener fails this cast with
                // ClassCastException.
                PhotoActivity.reloadPhotos(((PhotoScrollListener) this).activity);
            }
        }
    }

    public int getCurrentPage() {
        return this.currentPage;
    }
    public void setLoading(boolean val) {
        this.loading = val;
    }
}
