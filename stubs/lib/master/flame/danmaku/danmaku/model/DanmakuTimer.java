// Stand-in for DanmakuFlameMaster (master.flame.danmaku): the play time that DrawHandler reports each frame.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    /** Milliseconds since the view started. */
    public long currMillisecond;

    public long update(long curr) {
        long elapsed = curr - currMillisecond;
        currMillisecond = curr;
        return elapsed;
    }
}
