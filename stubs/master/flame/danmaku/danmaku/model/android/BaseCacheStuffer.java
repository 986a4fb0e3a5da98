// Stand-in for DanmakuFlameMaster (bullet comments, not served; only a native-only artifact is):
// how item text is measured and drawn; the proxy lets an app prepare and release its drawables.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    protected Proxy mProxy;

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    public float measureText(BaseDanmaku danmaku, Paint paint) {
        return danmaku.text == null ? 0f : paint.measureText(danmaku.text, 0, danmaku.text.length());
    }

    public void drawText(BaseDanmaku danmaku, Canvas canvas, float left, float baseline, Paint paint) {
        if (danmaku.text != null) canvas.drawText(danmaku.text, 0, danmaku.text.length(), left, baseline, paint);
    }
}
