// Stand-in for DanmakuFlameMaster (master.flame.danmaku): one danmaku, its text, style, timing and place.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;

    public final int type;
    /** How long it stays on screen, in milliseconds. */
    public final long duration;
    public CharSequence text;
    public int padding;
    /** Above 0: shown even when the visible-count limit is reached. */
    public int priority;
    public boolean isLive;
    /** When it enters the screen, in milliseconds of the view's timer. */
    public long time;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    /** 0 for no border. */
    public int borderColor;
    /** Size measured by the cache stuffer; -1 until measured. */
    public float paintWidth = -1;
    public float paintHeight = -1;
    /** Top of its row in the view, chosen when it first shows; -1 until then. */
    public float top = -1;

    public BaseDanmaku(int type, long duration) {
        this.type = type;
        this.duration = duration;
    }

    public boolean isShownAt(long now) {
        return now >= time && now < time + duration;
    }

    /** Left edge at the given time in a view of the given width. */
    public float getLeft(long now, int viewWidth) {
        float progress = (now - time) / (float) duration;
        switch (type) {
        case TYPE_SCROLL_RL:
            return viewWidth - progress * (viewWidth + paintWidth);
        case TYPE_SCROLL_LR:
            return progress * (viewWidth + paintWidth) - paintWidth;
        default:
            return (viewWidth - paintWidth) / 2;
        }
    }
}
