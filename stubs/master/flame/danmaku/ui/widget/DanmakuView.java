// Stand-in for DanmakuFlameMaster (bullet comments, not served; only a native-only artifact is):
// a View that takes the parsed items and draws those due at the current video time, scrolling
// ones across the width and top/bottom ones in place; it starts, pauses, resumes, seeks, shows,
// hides and releases them.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    /** How long a scrolling item takes to cross the view at speed factor 1, and a fixed one stays. */
    private static final long SCROLL_DURATION = 3800L;
    private static final long FIXED_DURATION = 4000L;

    private DrawHandler.Callback callback;
    private BaseDanmakuParser parser;
    private DanmakuContext config = DanmakuContext.create();
    private List<BaseDanmaku> items;
    private int shownCount;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean danmakuVisible = true;
    private boolean drawingCache;
    /** Uptime at video time 0 while running; the video time itself while paused. */
    private long timeBase;
    private long pausedAt;
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.parser = parser;
        if (config != null) this.config = config;
        parser.setConfig(this.config);
        // Parsing runs later on the UI thread through post(), unlike DanmakuFlameMaster, which
        // prepares on its own drawing handler thread.
        post(() -> {
            if (this.parser != parser) return;
            items = new ArrayList<>(parser.getDanmakus().getCollection());
            shownCount = 0;
            prepared = true;
            if (callback != null) callback.prepared();
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void start() {
        start(0L);
    }

    @Override
    public void start(long position) {
        started = true;
        paused = false;
        moveTo(position);
    }

    @Override
    public void pause() {
        if (started && !paused) {
            pausedAt = getCurrentTime();
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (paused) {
            paused = false;
            moveTo(pausedAt);
        }
    }

    @Override
    public void seekTo(Long ms) {
        moveTo(ms == null ? 0L : ms);
    }

    private void moveTo(long position) {
        if (paused) {
            pausedAt = position;
        } else {
            timeBase = SystemClock.uptimeMillis() - position;
        }
        // Items before the new position count as shown, so danmakuShown reports only later ones.
        shownCount = 0;
        if (items != null) {
            while (shownCount < items.size() && items.get(shownCount).time < position) shownCount++;
        }
        invalidate();
    }

    @Override
    public long getCurrentTime() {
        if (!started) return 0L;
        return paused ? pausedAt : SystemClock.uptimeMillis() - timeBase;
    }

    @Override
    public void show() {
        danmakuVisible = true;
        invalidate();
    }

    @Override
    public void hide() {
        danmakuVisible = false;
        invalidate();
    }

    @Override
    public boolean isShown() {
        return danmakuVisible && super.isShown();
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        // The flag is only stored; this stub always draws text straight onto the canvas and never
        // builds the bitmap cache that DanmakuFlameMaster uses when this is enabled.
        drawingCache = enable;
    }

    @Override
    public void release() {
        started = false;
        paused = false;
        prepared = false;
        items = null;
        if (parser != null) parser.release();
        parser = null;
        invalidate();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (!prepared || items == null) return;
        int at = items.size();
        while (at > 0 && items.get(at - 1).time > item.time) at--;
        items.add(at, item);
        if (at < shownCount) shownCount++;
        invalidate();
    }

    @Override
    public Danmakus getCurrentVisibleDanmakus() {
        Danmakus visible = new Danmakus();
        if (!started || items == null || !danmakuVisible) return visible;
        long now = getCurrentTime();
        long scrollDuration = (long) (SCROLL_DURATION / Math.max(config.scrollSpeedFactor, 0.1f));
        for (BaseDanmaku item : items) {
            long age = now - item.time;
            if (age < 0) break;
            int type = item.getType();
            boolean scrolling = type == BaseDanmaku.TYPE_SCROLL_RL || type == BaseDanmaku.TYPE_SCROLL_LR;
            if (age <= (scrolling ? scrollDuration : FIXED_DURATION)) visible.addItem(item);
        }
        return visible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || items == null) return;
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) callback.updateTimer(timer);
        while (shownCount < items.size() && items.get(shownCount).time <= now) {
            if (callback != null) callback.danmakuShown(items.get(shownCount));
            shownCount++;
        }
        if (danmakuVisible) drawDue(canvas, now);
        if (callback != null) callback.drawingFinished();
        if (!paused) postInvalidateOnAnimation();
    }

    /** Draws the items due at now; each type takes its lines in turn, up to its line limit. */
    private void drawDue(Canvas canvas, long now) {
        float density = getResources().getDisplayMetrics().scaledDensity;
        long scrollDuration = (long) (SCROLL_DURATION / Math.max(config.scrollSpeedFactor, 0.1f));
        Map<Integer, Integer> nextLine = new HashMap<>();
        // The duplicate-merging setting on the context is not applied here, so identical items are
        // each drawn, unlike DanmakuFlameMaster, which merges them when merging is enabled.
        for (BaseDanmaku item : items) {
            long age = now - item.time;
            int type = item.getType();
            boolean scrolling = type == BaseDanmaku.TYPE_SCROLL_RL || type == BaseDanmaku.TYPE_SCROLL_LR;
            if (age < 0) break;
            if (age > (scrolling ? scrollDuration : FIXED_DURATION)) continue;
            paint.setTextSize(item.textSize * 0.6f * density * config.scaleTextSize);
            float lineHeight = paint.getFontSpacing();
            Integer limit = config.maximumLines.get(type);
            int lines = Math.max(1, (int) (getHeight() / Math.max(lineHeight, 1f)));
            if (limit != null && limit > 0) lines = Math.min(lines, limit);
            int line = nextLine.containsKey(type) ? nextLine.get(type) : 0;
            nextLine.put(type, line + 1);
            // Without overlapping allowed, an item that finds no free line is not drawn.
            if (line >= lines && !Boolean.TRUE.equals(config.overlappingEnabled.get(type))) continue;
            line %= lines;
            float width = config.cacheStuffer.measureText(item, paint);
            float x;
            float baseline;
            if (scrolling) {
                float travelled = (getWidth() + width) * age / scrollDuration;
                x = type == BaseDanmaku.TYPE_SCROLL_RL ? getWidth() - travelled : travelled - width;
                baseline = lineHeight * (line + 1);
            } else {
                x = (getWidth() - width) / 2f;
                baseline = type == BaseDanmaku.TYPE_FIX_BOTTOM
                        ? getHeight() - lineHeight * line - paint.descent()
                        : lineHeight * (line + 1);
            }
            // Only the stroke style gets an outline pass here; shadow and projection styles fall
            // through to the plain fill below, unlike DanmakuFlameMaster, which renders a shadow
            // or projection for them.
            if (config.danmakuStyle == IDisplayer.DANMAKU_STYLE_STROKEN) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(config.danmakuStyleParams.length > 0 ? config.danmakuStyleParams[0] : 3f);
                paint.setColor(0xFF000000);
                config.cacheStuffer.drawText(item, canvas, x, baseline, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.textColor);
            config.cacheStuffer.drawText(item, canvas, x, baseline, paint);
        }
    }
}
