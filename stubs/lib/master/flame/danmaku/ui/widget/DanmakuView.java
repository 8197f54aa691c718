// Stand-in for DanmakuFlameMaster (master.flame.danmaku): a View drawing danmaku that move across it on its own timer.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * The timer counts from start() on SystemClock.uptimeMillis(). addDanmaku, release and
 * getCurrentTime may be called from any thread; drawing happens on the main thread.
 */
public class DanmakuView extends View {
    private final DrawHandler handler = new DrawHandler(this);
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private volatile IDanmakus danmakus = new Danmakus();
    private volatile boolean started;
    private volatile long startMillis;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        handler.setCallback(callback);
    }

    /** Parses the parser's danmaku for this screen's density, then reports prepared(). */
    public void prepare(BaseDanmakuParser parser) {
        parser.setDisplayer(new AndroidDisplayer(getResources().getDisplayMetrics().density));
        danmakus = parser.getDanmakus();
        handler.notifyPrepared();
    }

    /** Every frame is drawn straight onto the canvas; no per-danmaku bitmap cache is kept either way. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void start() {
        startMillis = SystemClock.uptimeMillis();
        started = true;
        handler.tick();
    }

    /** Stops the timer and drops every danmaku. */
    public void release() {
        started = false;
        handler.quit();
        danmakus.clear();
        postInvalidate();
    }

    public boolean isStarted() {
        return started;
    }

    /** Milliseconds since start(), 0 before it. */
    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startMillis : 0;
    }

    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
        if (started) {
            handler.tick();
        }
    }

    public boolean hasDanmakuAfter(long time) {
        return danmakus.hasAfter(time);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) {
            return;
        }
        long now = getCurrentTime();
        DanmakuGlobalConfig config = DanmakuGlobalConfig.DEFAULT;
        List<BaseDanmaku> drawn = new ArrayList<BaseDanmaku>();
        Set<String> texts = new HashSet<String>();
        for (BaseDanmaku danmaku : danmakus.shownAt(now)) {
            if (config.duplicateMergingEnabled && !texts.add(String.valueOf(danmaku.text))) {
                continue;
            }
            if (config.maximumVisibleSize > 0 && drawn.size() >= config.maximumVisibleSize && danmaku.priority <= 0) {
                continue;
            }
            setUpPaints(danmaku, config);
            if (danmaku.paintWidth < 0) {
                config.cacheStuffer.measure(danmaku, paint);
            }
            if (danmaku.top < 0) {
                danmaku.top = findTop(danmaku, drawn, now);
            }
            config.cacheStuffer.drawDanmaku(danmaku, canvas, danmaku.getLeft(now, getWidth()), danmaku.top, paint,
                    config.danmakuStyle == DanmakuGlobalConfig.STYLE_STROKE ? strokePaint : null);
            drawn.add(danmaku);
        }
    }

    private void setUpPaints(BaseDanmaku danmaku, DanmakuGlobalConfig config) {
        paint.setTextSize(danmaku.textSize);
        paint.setColor(danmaku.textColor);
        if (config.danmakuStyle == DanmakuGlobalConfig.STYLE_SHADOW) {
            paint.setShadowLayer(config.styleSize, 0, 0, danmaku.textShadowColor);
        } else if (config.danmakuStyle == DanmakuGlobalConfig.STYLE_PROJECTION) {
            paint.setShadowLayer(1, config.styleSize, config.styleSize, danmaku.textShadowColor);
        } else {
            paint.clearShadowLayer();
        }
        strokePaint.setTextSize(danmaku.textSize);
        strokePaint.setColor(danmaku.textShadowColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(config.styleSize);
    }

    /**
     * The first row, counted from the top (from the bottom for bottom danmaku), that no danmaku of
     * the same type still occupies; a scrolling one frees its row once it has fully entered the
     * view. When every row is taken the danmaku goes in the first row.
     */
    private float findTop(BaseDanmaku danmaku, List<BaseDanmaku> drawn, long now) {
        float offset = 0;
        boolean moved = true;
        while (moved) {
            moved = false;
            for (BaseDanmaku other : drawn) {
                float otherOffset = offsetOf(other);
                if (other.type == danmaku.type && occupiesRow(other, now)
                        && otherOffset < offset + danmaku.paintHeight && otherOffset + other.paintHeight > offset) {
                    offset = otherOffset + other.paintHeight;
                    moved = true;
                }
            }
        }
        if (offset + danmaku.paintHeight > getHeight()) {
            offset = 0;
        }
        return danmaku.type == BaseDanmaku.TYPE_FIX_BOTTOM ? getHeight() - offset - danmaku.paintHeight : offset;
    }

    private float offsetOf(BaseDanmaku danmaku) {
        return danmaku.type == BaseDanmaku.TYPE_FIX_BOTTOM ? getHeight() - danmaku.top - danmaku.paintHeight : danmaku.top;
    }

    private boolean occupiesRow(BaseDanmaku danmaku, long now) {
        float left = danmaku.getLeft(now, getWidth());
        switch (danmaku.type) {
        case BaseDanmaku.TYPE_SCROLL_RL:
            return left + danmaku.paintWidth > getWidth();
        case BaseDanmaku.TYPE_SCROLL_LR:
            return left < 0;
        default:
            return true;
        }
    }
}
