// Stand-in for DanmakuFlameMaster (bullet comments, not served; only a native-only artifact is):
// thrown when comment data can't be loaded.
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
    public IllegalDataException(String message) {
        super(message);
    }

    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
