// Stand-in for AndroidX RecyclerView (shrunk names as the app calls them): binds every item at once
// into a framework scroll view, span items a row; nothing is recycled.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {

    public static final int SCROLL_STATE_IDLE = 0;

    public abstract static class Adapter {
        public final DataObserver mObservable = new DataObserver();

        /** The adapter's data changed: every item is bound again. */
        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public static class DataObserver {
        public RecyclerView list;

        public void notifyChanged() {
            if (list != null) {
                list.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        public int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The adapter position that this holder shows. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    public abstract static class OnFlingListener {
        public abstract boolean onFling(int velocityX, int velocityY);
    }

    public Adapter adapter;
    public LinearLayoutManager layout;
    public FrameLayout scroller;
    public LinearLayout content;
    public final List<ViewHolder> holders = new ArrayList<>();
    public final List<OnScrollListener> scrollListeners = new ArrayList<>();
    public OnFlingListener flingListener;
    public final VelocityTracker velocity = VelocityTracker.obtain();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        this.layout = layout;
        layout.list = this;
        boolean horizontal = layout.canScrollHorizontally();
        if (horizontal) {
            HorizontalScrollView view = new HorizontalScrollView(getContext());
            view.setFillViewport(true);
            scroller = view;
        } else {
            ScrollView view = new ScrollView(getContext());
            view.setFillViewport(true);
            scroller = view;
        }
        scroller.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrolled(this, x - oldX, y - oldY);
            }
        });
        content = new LinearLayout(getContext());
        content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(content, horizontal ? new LayoutParams(-2, -1) : new LayoutParams(-1, -2));
        removeAllViews();
        addView(scroller, new LayoutParams(-1, -1));
        bindAll();
    }

    public LinearLayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A null adapter throws here, whereas AndroidX accepts null and clears the list.
        adapter.mObservable.list = this;
        bindAll();
    }

    public void bindAll() {
        if (adapter == null || content == null) {
            return;
        }
        content.removeAllViews();
        holders.clear();
        LinearLayout row = null;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Every item gets a fresh holder with view type 0, whereas AndroidX asks the adapter
            // for each item's view type and reuses holders of that type.
            ViewHolder holder = adapter.onCreateViewHolder(content, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            if (layout.span == 1) {
                content.addView(holder.itemView);
                continue;
            }
            if (position % layout.span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(layout.span);
                content.addView(row, new LinearLayout.LayoutParams(-1, -2));
            }
            // In a grid row each item takes an equal weighted share of the width and keeps the
            // height from its own layout params, so an item without layout params throws here.
            row.addView(holder.itemView, new LinearLayout.LayoutParams(0, holder.itemView.getLayoutParams().height, 1));
        }
    }

    /** Where the item starts along the scrolling axis, measured from the first item. */
    public int startOf(View item) {
        int start = 0;
        for (View view = item; view != content; view = (View) view.getParent()) {
            start += layout.canScrollHorizontally() ? view.getLeft() : view.getTop();
        }
        return start;
    }

    /** Where the visible part of the list ends along the scrolling axis. */
    public int visibleEnd() {
        return layout.canScrollHorizontally() ? scroller.getScrollX() + scroller.getWidth()
                : scroller.getScrollY() + scroller.getHeight();
    }

    /** Adds a scroll listener. */
    public void a(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Removes a scroll listener. */
    public void b(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void setOnFlingListener(OnFlingListener listener) {
        flingListener = listener;
    }

    public OnFlingListener getOnFlingListener() {
        return flingListener;
    }

    public void smoothScrollBy(int dx, int dy) {
        if (scroller instanceof HorizontalScrollView) {
            ((HorizontalScrollView) scroller).smoothScrollBy(dx, dy);
        } else {
            ((ScrollView) scroller).smoothScrollBy(dx, dy);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return scroller != null && scroller.canScrollVertically(direction);
    }

    /** A touch that ends is a fling for the fling listener, or else the end of a scroll. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        velocity.addMovement(event);
        boolean handled = super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            velocity.computeCurrentVelocity(1000);
            int velocityX = -(int) velocity.getXVelocity(), velocityY = -(int) velocity.getYVelocity();
            velocity.clear();
            int minimum = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
            // Both velocities reach the listener as measured, whereas AndroidX first zeroes each
            // axis that cannot scroll or is under the minimum and calls the listener only if one
            // is left.
            boolean flung = flingListener != null && Math.max(Math.abs(velocityX), Math.abs(velocityY)) > minimum
                    && flingListener.onFling(velocityX, velocityY);
            if (!flung) {
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    // Only IDLE is ever reported, at the touch's end even while the content still
                    // flings, whereas AndroidX also reports dragging and settling and sends IDLE
                    // once motion stops.
                    listener.onScrollStateChanged(this, SCROLL_STATE_IDLE);
                }
            }
        }
        return handled;
    }
}
