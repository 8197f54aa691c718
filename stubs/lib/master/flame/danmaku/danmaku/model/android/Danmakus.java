// Stand-in for DanmakuFlameMaster (master.flame.danmaku): IDanmakus kept in a list sorted by time; thread-safe.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();

    @Override
    public synchronized void addItem(BaseDanmaku item) {
        int i = items.size();
        while (i > 0 && items.get(i - 1).time > item.time) {
            i--;
        }
        items.add(i, item);
    }

    @Override
    public synchronized void clear() {
        items.clear();
    }

    @Override
    public synchronized List<BaseDanmaku> shownAt(long time) {
        List<BaseDanmaku> shown = new ArrayList<BaseDanmaku>();
        for (Iterator<BaseDanmaku> it = items.iterator(); it.hasNext();) {
            BaseDanmaku item = it.next();
            if (item.time > time) {
                break;
            }
            if (item.isShownAt(time)) {
                shown.add(item);
            } else {
                it.remove();
            }
        }
        return shown;
    }

    @Override
    public synchronized boolean hasAfter(long time) {
        for (BaseDanmaku item : items) {
            if (item.time + item.duration > time) {
                return true;
            }
        }
        return false;
    }
}
