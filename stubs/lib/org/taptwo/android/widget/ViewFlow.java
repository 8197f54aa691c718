// Stand-in for ViewFlow (org.taptwo.android.widget): an AdapterView showing one adapter view at a time, swiped sideways.
package org.taptwo.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Item p is laid out at p times the view's width and the view scrolls to the selected item. Only
 * the selected item and its two neighbours exist as children; they are rebuilt from the adapter
 * whenever the selection or the data changes. A drag of a third of the width moves one item.
 */
public class ViewFlow extends AdapterView<Adapter> {
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private Adapter adapter;
    private int selected;
    private ViewSwitchListener switchListener;
    private final SparseArray<View> shown = new SparseArray<View>();
    private final Scroller scroller;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refill();
        }

        @Override
        public void onInvalidated() {
            refill();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        selected = 0;
        refill();
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        switchListener = listener;
    }

    @Override
    public View getSelectedView() {
        return shown.get(selected);
    }

    @Override
    public int getSelectedItemPosition() {
        return selected;
    }

    /** Jumps to the item and reports it to the switch listener. */
    @Override
    public void setSelection(int position) {
        scroller.forceFinished(true);
        select(position);
        scrollTo(selected * getWidth(), 0);
    }

    /** Keeps the selected item in place once the new width is laid out. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        scroller.forceFinished(true);
        requestLayout();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void select(int position) {
        selected = Math.max(0, Math.min(position, count() - 1));
        refill();
        if (switchListener != null && count() > 0) {
            switchListener.onSwitched(getSelectedView(), selected);
        }
    }

    /** Rebuilds the children for the selected item and its neighbours, reusing the old views. */
    private void refill() {
        int count = count();
        if (selected >= count) {
            selected = Math.max(0, count - 1);
        }
        SparseArray<View> old = shown.clone();
        shown.clear();
        removeAllViewsInLayout();
        List<View> spare = new ArrayList<View>();
        for (int i = 0; i < old.size(); i++) {
            int p = old.keyAt(i);
            if (p < selected - 1 || p > selected + 1 || p >= count) {
                spare.add(old.valueAt(i));
            }
        }
        for (int p = Math.max(0, selected - 1); p <= Math.min(count - 1, selected + 1); p++) {
            View convert = old.get(p);
            if (convert == null && !spare.isEmpty()) {
                convert = spare.remove(spare.size() - 1);
            }
            View child = adapter.getView(p, convert, this);
            LayoutParams params = child.getLayoutParams();
            addViewInLayout(child, -1, params != null ? params
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
            shown.put(p, child);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < shown.size(); i++) {
            int p = shown.keyAt(i);
            shown.valueAt(i).layout(p * width, 0, (p + 1) * width, b - t);
        }
        if (!dragging && scroller.isFinished()) {
            scrollTo(selected * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
            return false;
        case MotionEvent.ACTION_MOVE:
            startDragIfMoved(ev);
            return dragging;
        default:
            return false;
        }
    }

    private void startDragIfMoved(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastX = ev.getX();
            scroller.forceFinished(true);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            downY = ev.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            startDragIfMoved(ev);
            if (dragging) {
                int max = Math.max(0, (count() - 1) * getWidth());
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(max, x)), 0);
                lastX = ev.getX();
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                dragging = false;
                int offset = getScrollX() - selected * getWidth();
                int target = selected;
                // Only the drag distance, a third of the width, decides the move in this stub,
                // unlike ViewFlow, which also tracks fling velocity to switch items and otherwise
                // snaps to whichever item is nearer by half the width.
                if (offset > getWidth() / 3) {
                    target++;
                } else if (offset < -getWidth() / 3) {
                    target--;
                }
                if (target != selected) {
                    select(target);
                }
                scroller.startScroll(getScrollX(), 0, selected * getWidth() - getScrollX(), 0, 300);
                invalidate();
            }
            return true;
        default:
            return true;
        }
    }
}
