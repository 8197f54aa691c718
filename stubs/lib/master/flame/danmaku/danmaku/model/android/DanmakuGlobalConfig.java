// Stand-in for DanmakuFlameMaster (master.flame.danmaku): the drawing settings every DanmakuView reads.
package master.flame.danmaku.danmaku.model.android;

public class DanmakuGlobalConfig {
    public static final int STYLE_SHADOW = 1;
    public static final int STYLE_STROKE = 2;
    public static final int STYLE_PROJECTION = 3;

    public static final DanmakuGlobalConfig DEFAULT = new DanmakuGlobalConfig();

    public int danmakuStyle = STYLE_SHADOW;
    /** Shadow radius, stroke width or projection offset, in pixels. */
    public float styleSize = 3;
    public boolean duplicateMergingEnabled;
    /** At most this many on screen at once; 0 or less for no limit. */
    public int maximumVisibleSize;
    public SpannedCacheStuffer cacheStuffer = new SpannedCacheStuffer();

    public DanmakuGlobalConfig setDanmakuStyle(int style, float size) {
        danmakuStyle = style;
        styleSize = size;
        return this;
    }

    public DanmakuGlobalConfig setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuGlobalConfig setMaximumVisibleSizeInScreen(int maxSize) {
        maximumVisibleSize = maxSize;
        return this;
    }

    public DanmakuGlobalConfig setCacheStuffer(SpannedCacheStuffer stuffer) {
        cacheStuffer = stuffer;
        return this;
    }
}
