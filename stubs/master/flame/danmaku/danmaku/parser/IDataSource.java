// Stand-in for DanmakuFlameMaster (bullet comments, not served; only a native-only artifact is):
// what a loader hands to a parser.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();

    void release();
}
