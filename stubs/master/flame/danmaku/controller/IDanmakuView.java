// Stand-in for DanmakuFlameMaster (bullet comments, not served; only a native-only artifact is):
// the view the player drives: prepare a parser, start, pause, resume, seek, show, hide, release.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    void setCallback(DrawHandler.Callback callback);

    /** Parses the items off the caller's turn and calls Callback.prepared() when they are ready. */
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    boolean isPaused();

    void start();

    void start(long position);

    void pause();

    void resume();

    void seekTo(Long ms);

    void show();

    void hide();

    boolean isShown();

    long getCurrentTime();

    void enableDanmakuDrawingCache(boolean enable);

    void release();

    /** Adds one item to a prepared view; it shows when the view's time reaches its time. */
    void addDanmaku(BaseDanmaku item);

    /** The items on screen at the view's current time. */
    Danmakus getCurrentVisibleDanmakus();
}
