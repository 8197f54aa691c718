// Stand-in for DanmakuFlameMaster (master.flame.danmaku): reads danmaku data for a parser.
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {
    /** Reads the stream whole and closes it. */
    void load(InputStream in) throws IllegalDataException;

    /** What the last load read, or null. */
    IDataSource<?> getDataSource();
}
