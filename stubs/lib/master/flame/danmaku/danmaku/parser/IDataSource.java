// Stand-in for DanmakuFlameMaster (master.flame.danmaku): the data a loader read, handed to a parser.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();
}
