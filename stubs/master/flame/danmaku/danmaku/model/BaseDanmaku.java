// Stand-in for DanmakuFlameMaster (bullet comments, not served; only a native-only artifact is):
// one comment: when it appears (ms into the video), its text, type, size and colour.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_SPECIAL = 7;

    private final int type;
    public long time;
    public CharSequence text;
    public float textSize;
    public int textColor;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }
}
