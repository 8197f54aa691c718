// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib): a menu view behind a content view that slides right to show it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * The content (above) view covers the whole container; opening slides it right by the menu's
 * width, which is the container's width less the behind offset. The menu (behind) view is dimmed
 * by the fade degree while it is partly covered, and the shadow is drawn along the content's left
 * edge.
 */
public class SlidingMenu extends ViewGroup {
    /** Touch modes of the content view: drag from its left edge only, from anywhere, or not at all. */
    private static final int TOUCHMODE_MARGIN = 0;
    private static final int TOUCHMODE_FULLSCREEN = 1;

    private View menu;
    private View content;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadow;
    private float fadeDegree;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    /** 0 closed, 1 open. */
    private float openRatio;
    private boolean showing;
    private ValueAnimator animator;
    private final Paint fadePaint = new Paint();
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        fadePaint.setColor(Color.BLACK);
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view);
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        addView(view, 0);
        applyRatio();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
        invalidate();
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        invalidate();
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void toggle() {
        slideTo(!showing);
    }

    private void slideTo(boolean open) {
        showing = open;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(openRatio, open ? 1 : 0);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOpenRatio((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void setOpenRatio(float ratio) {
        openRatio = Math.max(0, Math.min(1, ratio));
        applyRatio();
    }

    private void applyRatio() {
        if (content != null) {
            content.setTranslationX(openRatio * menuWidth());
        }
        if (menu != null) {
            menu.setVisibility(openRatio > 0 ? VISIBLE : INVISIBLE);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
        if (menu != null) {
            menu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (menu != null) {
            menu.layout(0, 0, menu.getMeasuredWidth(), b - t);
        }
        if (content != null) {
            content.layout(0, 0, r - l, b - t);
        }
        applyRatio();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int edge = (int) (openRatio * menuWidth());
        if (edge <= 0) {
            return;
        }
        fadePaint.setAlpha((int) (255 * fadeDegree * (1 - openRatio)));
        canvas.drawRect(0, 0, edge, getHeight(), fadePaint);
        if (shadow != null) {
            shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
            shadow.draw(canvas);
        }
    }

    /** Whether a horizontal drag starting at downX may move the content that way. */
    private boolean canDrag(float dx) {
        if (showing) {
            return dx < 0 || downX >= openRatio * menuWidth();
        }
        if (dx <= 0) {
            return false;
        }
        // The left margin that starts a drag is a tenth of the view's width here, unlike
        // SlidingMenu, whose margin has a fixed size in dp.
        return touchModeAbove == TOUCHMODE_FULLSCREEN
                || touchModeAbove == TOUCHMODE_MARGIN && downX < getWidth() / 10f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
            // While open, the content takes no touches: a tap on it closes the menu.
            return showing && downX >= openRatio * menuWidth();
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && canDrag(dx)) {
                dragging = true;
                lastX = ev.getX();
            }
            return dragging;
        default:
            return false;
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
            if (!dragging) {
                onInterceptTouchEvent(ev);
            } else if (menuWidth() > 0) {
                setOpenRatio(openRatio + (ev.getX() - lastX) / menuWidth());
                lastX = ev.getX();
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                slideTo(openRatio > 0.5f);
            } else if (showing && downX >= openRatio * menuWidth()) {
                slideTo(false);
            }
            dragging = false;
            return true;
        default:
            return true;
        }
    }
}
