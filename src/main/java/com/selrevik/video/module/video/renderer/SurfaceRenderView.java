/*
 * SurfaceView-based RenderView. Each constructor registers a SurfaceCallback on the view's holder.
 * When the surface is created, the callback wraps the holder in a SurfaceHolderTarget and hands
 * that target to each RenderListener. Later size changes and the destroy event pass the same
 * target. Attaching a player sets the holder as its display.
 */
package com.selrevik.video.module.video.renderer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.selrevik.video.module.video.VideoPlayer2;

import java.util.HashMap;

public class SurfaceRenderView extends SurfaceView implements RenderView {

    public SurfaceCallback callback = new SurfaceCallback();

    public static final class SurfaceCallback implements SurfaceHolder.Callback{
        /**
         * Each listener maps to itself, so the map works as a set: keys that compare equal
         * collapse into one entry.
         */
        public HashMap<RenderListener, RenderListener> listeners = new HashMap<RenderListener, RenderListener>();
        public SurfaceHolderTarget currentTarget;

        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            for(RenderListener l: listeners.keySet()){
                l.onSizeChanged(currentTarget, format, width, height);
            }
        }

        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            // A new target is made for every creation, and changes and destruction reuse it until
            // the next creation.
            this.currentTarget = new SurfaceHolderTarget(holder);
            for(RenderListener l: listeners.keySet()){
                // Width and height are always passed as 0 here. The real size arrives in the
                // following surfaceChanged call.
                l.onSurfaceCreated(currentTarget, 0, 0);
            }
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            for(RenderListener l: listeners.keySet()){
                l.onSurfaceDestroyed(currentTarget);
            }
        }
    }

    public static final class SurfaceHolderTarget implements RenderTarget{
        public SurfaceHolder holder;

        public SurfaceHolderTarget(SurfaceHolder holder) {
            this.holder = holder;
        }

        @Override
        public final void attachPlayer(VideoPlayer2 player) {
            player.mediaPlayer.setDisplay(this.holder);
        }
    }

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this.callback);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this.callback);
    }

    @Override
    public View getView() {
        return this;
    }
}
