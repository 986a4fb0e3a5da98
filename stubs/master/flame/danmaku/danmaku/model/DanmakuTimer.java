// Stand-in for DanmakuFlameMaster (bullet comments, not served; only a native-only artifact is):
// the drawing clock in ms of video time.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        long delta = curr - currMillisecond;
        currMillisecond = curr;
        return delta;
    }

    public long add(long mills) {
        return update(currMillisecond + mills);
    }
}
