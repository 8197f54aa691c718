// Stand-in for DanmakuFlameMaster (master.flame.danmaku): turns a data source into danmaku for a displayer.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected AndroidDisplayer mDisp;
    private IDanmakus danmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setDisplayer(AndroidDisplayer disp) {
        mDisp = disp;
        return this;
    }

    public AndroidDisplayer getDisplayer() {
        return mDisp;
    }

    /** Parses once; later calls give the same danmaku. */
    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }

    protected abstract IDanmakus parse();
}
