// Stand-in for AndroidX LinearLayoutManager: one item a row, or a column when horizontal; reversed
// layouts are not offered.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public final int orientation;
    public int span = 1;
    public RecyclerView list;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored, whereas AndroidX lays items out from the end when it is true.
        this.orientation = orientation;
    }

    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    /** Number of items. */
    public int getItemCount() {
        return list == null || list.adapter == null ? 0 : list.adapter.getItemCount();
    }

    /** Position of the last item that shows, or -1. */
    public int findLastVisibleItemPosition() {
        int last = -1;
        if (list != null && list.scroller != null) {
            int end = list.visibleEnd();
            for (RecyclerView.ViewHolder holder : list.holders) {
                if (list.startOf(holder.itemView) < end) {
                    last = holder.position;
                }
            }
        }
        return last;
    }

    public View findViewByPosition(int position) {
        // Throws when no list is attached, where AndroidX returns null.
        return position >= 0 && position < list.holders.size() ? list.holders.get(position).itemView : null;
    }

    public int getPosition(View item) {
        for (RecyclerView.ViewHolder holder : list.holders) {
            if (holder.itemView == item) {
                return holder.position;
            }
        }
        return -1;
    }
}
