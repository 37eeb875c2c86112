// Stand-in for AndroidX SnapHelper (shrunk names as the app calls them): when a scroll of the list
// ends it settles the nearest item in place; a fling moves one item on.
package a.o.c;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class v extends RecyclerView.OnFlingListener {

    /** The list that this helper snaps. */
    public RecyclerView a;

    /** Snaps once the list's scroll ends. */
    public final RecyclerView.OnScrollListener b = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                a();
            }
        }
    };

    /** The item to settle, or null. */
    public abstract View findSnapView(LinearLayoutManager layout);

    /** How far the list must scroll, x and y, to settle the item. */
    public abstract int[] distanceToSnap(LinearLayoutManager layout, View target);

    /** Settles the item nearest its place. */
    public void a() {
        View target = a == null || a.getLayoutManager() == null ? null : findSnapView(a.getLayoutManager());
        if (target != null) {
            snapTo(target);
        }
    }

    public void snapTo(View target) {
        int[] distance = distanceToSnap(a.getLayoutManager(), target);
        if (distance[0] != 0 || distance[1] != 0) {
            a.smoothScrollBy(distance[0], distance[1]);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        LinearLayoutManager layout = a.getLayoutManager();
        View current = findSnapView(layout);
        if (current == null) {
            return false;
        }
        int step = Integer.signum(layout.canScrollHorizontally() ? velocityX : velocityY);
        int position = Math.max(0, Math.min(layout.getItemCount() - 1, layout.getPosition(current) + step));
        snapTo(layout.findViewByPosition(position));
        return true;
    }
}
