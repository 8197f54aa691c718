// Stand-in for DanmakuFlameMaster (master.flame.danmaku): makes a danmaku of a Bilibili type.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    private static final long SCROLL_DURATION = 3800;
    private static final long FIXED_DURATION = 4000;

    /** 1 scrolls right to left, 6 left to right, 5 stays at the top, 4 at the bottom; other types give null. */
    public static BaseDanmaku createDanmaku(int type) {
        switch (type) {
        case BaseDanmaku.TYPE_SCROLL_RL:
        case BaseDanmaku.TYPE_SCROLL_LR:
            return new BaseDanmaku(type, SCROLL_DURATION);
        case BaseDanmaku.TYPE_FIX_TOP:
        case BaseDanmaku.TYPE_FIX_BOTTOM:
            return new BaseDanmaku(type, FIXED_DURATION);
        default:
            return null;
        }
    }
}
