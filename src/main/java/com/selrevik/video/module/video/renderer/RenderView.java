/*
 * Contract for a view that shows video. It exposes its View and reports surface changes to
 * RenderListeners through a RenderTarget that a VideoPlayer2 can be attached to.
 */
package com.selrevik.video.module.video.renderer;

import android.view.View;

import androidx.annotation.NonNull;

import com.selrevik.video.module.video.VideoPlayer2;

public interface RenderView {

    public static interface RenderTarget {
        /**
         * Points the player's video output at this target.
         */
        public void attachPlayer(VideoPlayer2 player);
    }

    public interface RenderListener {
        void onSurfaceCreated(@NonNull RenderTarget target, int width, int height);

        void onSurfaceDestroyed(@NonNull RenderTarget holder);

        void onSizeChanged(@NonNull RenderTarget holder, int format, int width, int height);
    }

    View getView();
}
