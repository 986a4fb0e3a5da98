// Stand-in for DanmakuFlameMaster (bullet comments, not served; only a native-only artifact is):
// makes an item of a type (scrolling, top, bottom) for a context.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        return new BaseDanmaku(type);
    }
}
