/*
 * TextureView-based RenderView. Each constructor installs a SurfaceTextureCallback. When the
 * texture becomes available, the callback wraps it in a new Surface, stores its size and notifies
 * every RenderListener. Size changes and frame updates both resend onSizeChanged with the stored
 * size and format 0. On destroy, listeners are told first, and then the Surface is released.
 * Listeners are added only through addListener, which accepts IjkVideoView.RendererCallbackImpl
 * instances.
 */
package com.selrevik.video.module.video.renderer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.module.video.IjkVideoView;
import com.selrevik.video.module.video.VideoPlayer2;

import java.util.HashMap;

@TargetApi(14)
public class TextureRenderView extends TextureView implements RenderView {


    /**
     *
     * {@link TextureView.SurfaceTextureListener} 实现了多个 {@link RenderListener}的管理.
     *
     */
    public final static class SurfaceTextureCallback implements TextureView.SurfaceTextureListener{
        /**
         * Used as a set, with each listener mapped to itself, so a listener is notified once per
         * event however often it is added.
         */
        public final HashMap<RenderListener, RenderListener> listeners;
        public SurfaceWrapper currentTarget;
        public int width;
        public int height;

        public SurfaceTextureCallback() {
            this.listeners = new HashMap<RenderListener, RenderListener>();
        }



        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // Every time a texture becomes available, a fresh Surface wraps it, replacing the
            // previous target.
            this.currentTarget = new SurfaceWrapper(texture);
            this.width = width;
            // Stored so later size and frame events can resend the current size.
            this.height = height;
            for(RenderListener l: this.listeners.keySet()){
                l.onSurfaceCreated(this.currentTarget, this.width, this.height);
            }
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
            for(RenderListener l: this.listeners.keySet()){
                l.onSurfaceDestroyed(this.currentTarget);
            }
            // Released only after the listeners have run, so they can detach while the Surface is
            // still valid. Returning true lets the TextureView release the SurfaceTexture itself.
            this.currentTarget.surface.release();
            return true;
        }


        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            this.width = width;
            this.height = height;
            for(RenderListener l: this.listeners.keySet()){
                // 0 is passed as the format because a texture reports no pixel format. For
                // example, resizing to 1280 by 720 sends (target, 0, 1280, 720).
                l.onSizeChanged(this.currentTarget, 0, this.width, this.height);
            }
        }

        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
            // Runs on every new frame, so listeners get onSizeChanged once per frame with the last
            // stored size, even when the size has not changed.
            for(RenderListener l: this.listeners.keySet()){
                l.onSizeChanged(this.currentTarget, 0, this.width, this.height);
            }
        }
    }


    public static final class SurfaceWrapper implements RenderTarget{
        public final Surface surface;
        public SurfaceWrapper(SurfaceTexture surfaceTexture) {
            this.surface = new Surface(surfaceTexture);
        }
        @Override
        public final void attachPlayer(VideoPlayer2 player) {
            // Unlike the SurfaceView target, this hands the player a Surface rather than a
            // SurfaceHolder.
            player.mediaPlayer.setSurface(surface);
        }
    }



    public final SurfaceTextureCallback callback;

    public TextureRenderView(@NonNull Context context) {
        super(context);
        this.callback = new SurfaceTextureCallback();
        setSurfaceTextureListener(this.callback);
    }

    public TextureRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.callback = new SurfaceTextureCallback();
        setSurfaceTextureListener(this.callback);
    }

    /**
     * Only IjkVideoView.RendererCallbackImpl listeners can be added this way. Adding the same one again
     * has no effect.
     */
    public final void addListener(IjkVideoView.RendererCallbackImpl listener){
        this.callback.listeners.put(listener, listener);
    }


    @Override
    public View getView() {
        return this;
    }
}
