// Stand-in for PinterestLikeAdapterView (me.maxwin.view.XListView): a two-column waterfall list with header views, pull-to-refresh and load-more.
package PinterestLikeAdapterView.me.maxwin.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import PinterestLikeAdapterView.com.huewu.pla.lib.internal.PLA_AdapterView;

/**
 * A ScrollView, built in code, holds from top to bottom: the refresh hint, the header views, the
 * items in two columns (each item goes under the shorter column) and the load-more footer.
 * Pulling down at the top past the hint's height, then letting go, calls onRefresh until
 * stopRefresh; reaching the bottom, or clicking the footer, calls onLoadMore until stopLoadMore.
 */
public class XListView extends PLA_AdapterView<ListAdapter> {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Lays its children out in two columns, each child under the shorter one. */
    private static class Waterfall extends ViewGroup {
        private static final int COLUMNS = 2;
        private int[] lefts = new int[0];
        private int[] tops = new int[0];

        Waterfall(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int columnWidth = width / COLUMNS;
            int[] heights = new int[COLUMNS];
            lefts = new int[getChildCount()];
            tops = new int[getChildCount()];
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // The count is always two, with no attribute to change it, unlike the library's
                // multi-column list, whose column count comes from its layout attributes.
                int column = heights[1] < heights[0] ? 1 : 0;
                lefts[i] = column * columnWidth;
                tops[i] = heights[column];
                heights[column] += child.getMeasuredHeight();
            }
            setMeasuredDimension(width, Math.max(heights[0], heights[1]));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount() && i < lefts.length; i++) {
                View child = getChildAt(i);
                child.layout(lefts[i], tops[i], lefts[i] + child.getMeasuredWidth(), tops[i] + child.getMeasuredHeight());
            }
        }
    }

    private final ScrollView scroll;
    private final TextView refreshHint;
    private final LinearLayout headers;
    private final Waterfall waterfall;
    private final TextView footer;
    private final int hintHeight;
    private final int touchSlop;
    private ListAdapter adapter;
    private IXListViewListener listener;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean atBottom;
    private boolean pulling;
    private float downX, downY;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        hintHeight = (int) (60 * getResources().getDisplayMetrics().density);
        scroll = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                boolean bottom = t + getHeight() >= getChildAt(0).getHeight();
                if (bottom && !atBottom) {
                    startLoadMore();
                }
                atBottom = bottom;
            }
        };
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        refreshHint = new TextView(context);
        refreshHint.setGravity(Gravity.CENTER);
        body.addView(refreshHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        headers = new LinearLayout(context);
        headers.setOrientation(LinearLayout.VERTICAL);
        body.addView(headers, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        waterfall = new Waterfall(context);
        body.addView(waterfall, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("查看更多");
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        body.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, hintHeight));
        scroll.addView(body);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addHeaderView(View view) {
        headers.addView(view);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillItems();
    }

    public void stopRefresh() {
        refreshing = false;
        setHintHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setText("查看更多");
    }

    /** Asks the adapter for every item again, passing each one its old view to reuse. */
    private void fillItems() {
        // Every data change rebuilds the waterfall and keeps a view for every item at once, with
        // none recycled as rows scroll away, unlike the library's list, which only holds views for
        // the rows on screen.
        List<View> old = new ArrayList<View>();
        for (int i = 0; i < waterfall.getChildCount(); i++) {
            old.add(waterfall.getChildAt(i));
        }
        waterfall.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            final View item = adapter.getView(i, i < old.size() ? old.get(i) : null, waterfall);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here position counts adapter items only; in the library's list, as in
                    // Android's ListView, it also counts the header views, the refresh header
                    // among them.
                    performItemClick(item, position, adapter.getItemId(position));
                }
            });
            waterfall.addView(item);
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnabled || loadingMore || refreshing || listener == null) {
            return;
        }
        loadingMore = true;
        footer.setText("正在加载...");
        listener.onLoadMore();
    }

    private void setHintHeight(int height) {
        refreshHint.getLayoutParams().height = height;
        refreshHint.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            pulling = false;
            return false;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - downY;
            if (!refreshing && scroll.getScrollY() == 0 && dy > touchSlop && dy > Math.abs(ev.getX() - downX)) {
                pulling = true;
            }
            return pulling;
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            setHintHeight(pulled);
            refreshHint.setText(pulled > hintHeight ? "松开刷新" : "下拉刷新");
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            pulling = false;
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled > hintHeight && listener != null) {
                refreshing = true;
                setHintHeight(hintHeight);
                refreshHint.setText("正在刷新...");
                listener.onRefresh();
            } else {
                setHintHeight(0);
            }
            return true;
        default:
            return true;
        }
    }
}
