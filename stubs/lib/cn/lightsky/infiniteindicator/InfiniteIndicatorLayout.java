// Stand-in for InfiniteIndicator (cn.lightsky.infiniteindicator): pages through slider views, scrolls on its own and draws page dots.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

/**
 * A ViewPager of the sliders, built in code, with one dot per slider along the bottom. Auto scroll
 * moves to the next slider every interval and from the last back to the first.
 */
public class InfiniteIndicatorLayout extends FrameLayout {
    public enum IndicatorPosition {
        Center_Bottom, Right_Bottom
    }

    /** The sliders shown; one page per slider. */
    public static class RecyleAdapter extends PagerAdapter {
        private final List<BaseSliderView> sliders = new ArrayList<BaseSliderView>();

        public void addSlider(BaseSliderView slider) {
            sliders.add(slider);
            notifyDataSetChanged();
        }

        public void removeAllSliders() {
            sliders.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = sliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public final RecyleAdapter mRecyleAdapter = new RecyleAdapter();
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorPosition indicatorPosition = IndicatorPosition.Center_Bottom;
    private long interval = 2500;
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            int count = mRecyleAdapter.getCount();
            if (count > 1) {
                // The stub wraps from the last slider to the first with a jump and no animation,
                // while the library loops endlessly by giving the pager a far larger page count,
                // so it always scrolls forward.
                int next = (pager.getCurrentItem() + 1) % count;
                pager.setCurrentItem(next, next != 0);
            }
            handler.postDelayed(this, interval);
        }
    };

    public InfiniteIndicatorLayout(Context context) {
        this(context, null);
    }

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(mRecyleAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slider) {
        mRecyleAdapter.addSlider(slider);
        invalidate();
    }

    public void setIndicatorPosition(IndicatorPosition position) {
        indicatorPosition = position;
        invalidate();
    }

    public void startAutoScroll() {
        handler.removeCallbacks(scrollStep);
        handler.postDelayed(scrollStep, interval);
    }

    public void startAutoScroll(int intervalMillis) {
        interval = intervalMillis;
        startAutoScroll();
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollStep);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mRecyleAdapter.getCount();
        if (count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float step = 12 * density;
        float margin = 10 * density;
        float rowWidth = (count - 1) * step;
        float x = indicatorPosition == IndicatorPosition.Center_Bottom
                ? (getWidth() - rowWidth) / 2 : getWidth() - margin - radius - rowWidth;
        float y = getHeight() - margin;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == pager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, y, radius, dotPaint);
        }
    }
}
