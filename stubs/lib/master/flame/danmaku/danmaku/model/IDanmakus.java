// Stand-in for DanmakuFlameMaster (master.flame.danmaku): a time-ordered collection of danmaku.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    void addItem(BaseDanmaku item);

    void clear();

    /** The danmaku on screen at the given time, oldest first; those already past are dropped. */
    List<BaseDanmaku> shownAt(long time);

    /** Whether any danmaku is still on screen or due after the given time. */
    boolean hasAfter(long time);
}
