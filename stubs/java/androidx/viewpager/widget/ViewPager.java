// Stand-in for AndroidX ViewPager (shrunk names as the app calls them): a page a screen, with only
// the current page and its neighbours made; a swipe past a third of the width turns the page.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import a.u.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    /**
     * Only page selection is reported, whereas AndroidX listeners also hear of page scrolling and
     * scroll state changes.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public a_2 adapter;
    public int current;
    public final SparseArray<Object> pages = new SparseArray<>();
    public final List<OnPageChangeListener> listeners = new ArrayList<>();
    public float downX;
    public int downScroll;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setAdapter(a_2 adapter) {
        for (int k = pages.size() - 1; k >= 0; k--) {
            this.adapter.a(this, pages.keyAt(k), pages.valueAt(k));
        }
        pages.clear();
        this.adapter = adapter;
        current = 0;
        // A null adapter throws in populate, whereas AndroidX accepts null to clear the pager.
        populate();
        scrollTo(0, 0);
    }

    public a_2 getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.a() == 0) {
            return;
        }
        item = Math.max(0, Math.min(adapter.a() - 1, item));
        boolean changed = item != current;
        current = item;
        populate();
        // Jumps straight to the page, whereas AndroidX scrolls there smoothly once it has been
        // laid out.
        scrollTo(current * getWidth(), 0);
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public void populate() {
        for (int k = pages.size() - 1; k >= 0; k--) {
            if (Math.abs(pages.keyAt(k) - current) > 1) {
                adapter.a(this, pages.keyAt(k), pages.valueAt(k));
                pages.removeAt(k);
            }
        }
        for (int position = Math.max(0, current - 1); position <= Math.min(adapter.a() - 1, current + 1); position++) {
            if (pages.indexOfKey(position) < 0) {
                pages.put(position, adapter.a(this, position));
            }
        }
        requestLayout();
    }

    public int positionOf(View child) {
        for (int k = 0; k < pages.size(); k++) {
            if (adapter.a(child, pages.valueAt(k))) {
                return pages.keyAt(k);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec), height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            int x = positionOf(child) * width;
            child.layout(x, 0, x + width, bottom - top);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        scrollTo(current * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downScroll = getScrollX();
        }
        // Any move past the slop is taken, even a mostly vertical one, whereas AndroidX intercepts
        // only drags that are mainly horizontal.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScroll = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                int last = adapter == null ? 0 : Math.max(0, adapter.a() - 1) * getWidth();
                scrollTo(Math.max(0, Math.min(last, downScroll - (int) dx)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the distance counts, with no regard to velocity, so a quick short flick
                // stays on the page, unlike AndroidX, which turns on a fast enough fling.
                int step = dx < -getWidth() / 3f ? 1 : dx > getWidth() / 3f ? -1 : 0;
                setCurrentItem(current + step);
                break;
        }
        return true;
    }
}
