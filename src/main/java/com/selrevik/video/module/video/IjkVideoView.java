/*
 * Hosts video playback in a FrameLayout: a centred TextureRenderView draws the frames and an
 * optional full-size controller sits above it. Both are driven by a VideoPlayer2 that wraps an
 * ijkplayer IMediaPlayer. RendererCallbackImpl attaches the player to each new surface, and when
 * the surface goes away it stops and releases the player. releasePlayer builds a replacement
 * through setupPlayer and moves the controller onto it, so a fresh player is in place after each
 * teardown. Lifecycle callbacks pause a playing video and restart it on resume. InfoListener
 * reveals the render view on the first frame and applies any pending seekPosition.
 */
package com.selrevik.video.module.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.selrevik.video.module.video.VideoPlayer2.PlayerState;
import com.selrevik.video.module.video.controller.BaseVideoController;
import com.selrevik.video.module.video.renderer.RenderView;
import com.selrevik.video.module.video.renderer.RenderView.RenderListener;
import com.selrevik.video.module.video.renderer.RenderView.RenderTarget;
import com.selrevik.video.module.video.renderer.TextureRenderView;

import app.concurrent.ThreadPools;
import config.RenderSizeConfig;
import playback.PlaybackListener;
import playback.ReleaseTask;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout implements LifecycleObserver {

    /**
     * RendererCallbackImpl forwards every surface callback to these listeners.
     * onDetachedFromWindow empties the list.
     */
    public final ArrayList rendererListeners;

    public BaseVideoController controller;
    public final Handler mainHandler;
    /**
     * This field is replaced by releasePlayer, so callers that keep the old reference keep a
     * released player.
     */
    public VideoPlayer2 mediaPlayer;
    public IjkVideoView.RendererCallbackImpl renderCallback;
    public TextureRenderView renderView;
    /**
     * Holds the last surface reported by the render view; it is null after the surface is
     * destroyed.
     */
    public RenderView.RenderTarget renderSurface;
    public int layoutWidth;
    public int layoutHeight;
    /**
     * Applied once on the first rendered frame and then reset; 0 means no pending seek.
     */
    public long seekPosition;
    /**
     * True until the first frame is rendered, and set back to true whenever the surface is
     * destroyed.
     */
    public boolean renderPending;
    public boolean needsSurfaceAttach;
    /**
     * Recorded on ON_PAUSE and read on ON_RESUME to decide whether to restart playback.
     */
    public boolean wasPlaying;

    public IjkVideoView(Context context) {
        super(context);
        rendererListeners = new ArrayList();
        mainHandler = new Handler(Looper.getMainLooper());
        // -2 is WRAP_CONTENT, used for both render view dimensions in initRenderView.
        layoutWidth = -2;
        layoutHeight = -2;
        seekPosition = 0L;
        renderPending = true;
        // Cleared when a surface is created and set again when it is destroyed, so each new
        // surface attaches the player.
        needsSurfaceAttach = true;
        wasPlaying = false;
        // Runs last because it reads layoutWidth and layoutHeight and also creates the player.
        initRenderView(context);
    }

    /**
     * Sets the same defaults as the one-argument constructor; keep the two in step.
     */
    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rendererListeners = new ArrayList();
        mainHandler = new Handler(Looper.getMainLooper());
        layoutWidth = -2;
        layoutHeight = -2;
        seekPosition = 0L;
        renderPending = true;
        needsSurfaceAttach = true;
        wasPlaying = false;
        initRenderView(context);
    }

    public final void initRenderView(Context context) {
        renderView = new TextureRenderView(context);
        // Gravity 17 (CENTER) centres the wrap-content render view inside this frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutWidth, layoutHeight, 17);
        View view = renderView.getView();
        view.setLayoutParams(params);
        RendererCallbackImpl callback = new RendererCallbackImpl();
        renderCallback = callback;
        renderView.addListener(callback);
        addView(view);
        // The render listener is registered before the player exists; it dereferences mediaPlayer
        // only once a surface is created.
        setupPlayer();
    }

    /**
     * These listeners attach to the current player instance only. releasePlayer swaps in a new
     * player and re-registers just the controller, so callers must add them again after a release.
     */
    public void addOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mediaPlayer.addOnBufferingUpdateListener(listener);
    }

    public void addOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mediaPlayer.addOnCompletionListener(listener);
    }

    public void addOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mediaPlayer.addOnInfoListener(listener);
    }

    public void addOnPrepareListener(IMediaPlayer.OnPreparedListener listener) {
        mediaPlayer.addOnPrepareListener(listener);
    }

    public void addOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        mediaPlayer.addOnSeekCompleteListener(listener);
    }

    public final void setupPlayer() {
        mediaPlayer = new VideoPlayer2();
        // Player-category (4) option that turns off MediaCodec hardware decoding, so decoding
        // stays in software.
        mediaPlayer.mediaPlayer.setOption(4, "mediacodec", 0L);
        // Every new player gets its own prepared and info listeners, which update this view's
        // state.
        mediaPlayer.addOnPrepareListener(new PreparedListener());
        mediaPlayer.addOnInfoListener(new InfoListener());
    }

    /**
     * Hands the native release to the disk-I/O executor, marks the old player RELEASED, tells its
     * listeners and drops its queued messages. It then always builds a new player, even if those
     * steps threw.
     */
    public final void releasePlayer() {
        VideoPlayer2 mediaPlayer = this.mediaPlayer;
        try {
            // the native player is released off the main thread
            ThreadPools.INSTANCE.getDiskIoExecutor().execute(new ReleaseTask(mediaPlayer));
            // Set right after the release task is queued, so the state reads RELEASED even while
            // the release is still running in the background.
            mediaPlayer.state = PlayerState.RELEASED;
            for (Object listener : mediaPlayer.playbackListeners) {
                ((PlaybackListener) listener).onReleased();
            }
            mediaPlayer.handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            mediaPlayer.notifyError(e);
        }
        // Drops any work queued on the main thread that still refers to the old player.
        mainHandler.removeCallbacksAndMessages(null);
        setupPlayer();
        // The local mediaPlayer here is the released instance. The controller is removed from it,
        // pointed at the new player and added to the new player's listeners.
        if (controller != null) {
            mediaPlayer.playbackListeners.remove(controller);
            controller.player = this.mediaPlayer;
            this.mediaPlayer.playbackListeners.add(controller);
        }
    }

    /**
     * Pauses first, then sends onStopping, calls the native stop, sets STOPPED and sends
     * onStopped. If stop throws, the error goes to notifyError and the state and onStopped are
     * skipped.
     */
    public final void stopPlayer() {
        this.mediaPlayer.pause();
        VideoPlayer2 mediaPlayer = this.mediaPlayer;
        try {
            for (Object listener : mediaPlayer.playbackListeners) {
                ((PlaybackListener) listener).onStopping();
            }
            mediaPlayer.mediaPlayer.stop();
            mediaPlayer.state = PlayerState.STOPPED;
            for (Object listener : mediaPlayer.playbackListeners) {
                ((PlaybackListener) listener).onStopped();
            }
        } catch (Exception e) {
            mediaPlayer.notifyError(e);
        }
    }

    /**
     * Reads straight from the native player, so the value reflects whichever player is current
     * after a release.
     */
    public long getCurrentPosition() {
        return mediaPlayer.mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer.mediaPlayer.getDuration();
    }

    public VideoPlayer2 getMediaPlayer() {
        return mediaPlayer;
    }

    public PlayerState getState() {
        return mediaPlayer.state;
    }

    public int getVideoHeight() {
        return mediaPlayer.mediaPlayer.getVideoHeight();
    }

    public int getVideoWidth() {
        return mediaPlayer.mediaPlayer.getVideoWidth();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listeners are keyed in a map, and onDetachedFromWindow removes this callback; the
        // check re-registers it once per attach without adding it twice.
        if (!renderView.callback.listeners.containsKey(renderCallback)) {
            renderView.addListener(renderCallback);
        }
    }

    /**
     * Tears down in this order: queued work, stop, release (which creates a new idle player),
     * unhook from the render view, then clear rendererListeners. Anything added to
     * rendererListeners must be registered again after re-attaching.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mainHandler.removeCallbacksAndMessages(null);
        stopPlayer();
        releasePlayer();
        TextureRenderView renderer = renderView;
        renderer.callback.listeners.remove(renderCallback);
        rendererListeners.clear();
    }

    /**
     * Leaves the view holding a fresh, unprepared player rather than none.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLifecycleDestroy() {
        stopPlayer();
        releasePlayer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onLifecyclePaused() {
        // Captured before pausing, since pausing changes the state this test reads.
        wasPlaying = mediaPlayer.state == PlayerState.PLAYING;
        VideoPlayer2 mediaPlayer = this.mediaPlayer;
        // Because the set includes PLAYING, the combined test below pauses only when the state is
        // exactly PLAYING.
        boolean playing = EnumSet.of(PlayerState.PLAYING, PlayerState.PAUSED, PlayerState.SEEKING, PlayerState.STOPPED, PlayerState.COMPLETED).contains(mediaPlayer.state);
        mediaPlayer = this.mediaPlayer;
        if (playing && mediaPlayer.state == PlayerState.PLAYING) {
            this.mediaPlayer.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onLifecycleResume() {
        // Example: if the player was PLAYING at pause, it is now PAUSED and is started again.
        // States outside PLAYING, PAUSED, STOPPED and COMPLETED, such as SEEKING, do nothing.
        if (wasPlaying) {
            VideoPlayer2 mediaPlayer = this.mediaPlayer;
            boolean resumable = EnumSet.of(PlayerState.PLAYING, PlayerState.PAUSED, PlayerState.STOPPED, PlayerState.COMPLETED).contains(mediaPlayer.state);
            mediaPlayer = this.mediaPlayer;
            if (resumable) {
                mediaPlayer = this.mediaPlayer;
                if (!EnumSet.of(PlayerState.PLAYING, PlayerState.PAUSED, PlayerState.STOPPED, PlayerState.COMPLETED).contains(mediaPlayer.state)) {
                    mediaPlayer.notifyError(new IllegalStateException(new StringBuilder("player can not resume, current state is: ").append(mediaPlayer.state.name()).toString()));
                } else {
                    // If start throws, the error is reported and the method returns before the
                    // state changes or onStarted is sent.
                    try {
                        mediaPlayer.mediaPlayer.start();
                    } catch (Exception e) {
                        mediaPlayer.notifyError(e);
                        return;
                    }

                    mediaPlayer.state = PlayerState.PLAYING;

                    for (Object l : mediaPlayer.playbackListeners) {
                        ((PlaybackListener) l).onStarted();
                    }

                }
            }
        }
    }

    public void setCoverCallback(CoverCallback callback) {
    }

    /**
     * Errors are routed to notifyError instead of thrown. The state becomes IDLE only when
     * isIdle() reports true; the other two overloads follow the same pattern.
     */
    public void setDataSource(FileDescriptor fd) {
        VideoPlayer2 mediaPlayer = this.mediaPlayer;

        try {
            mediaPlayer.mediaPlayer.setDataSource(fd);
            if (mediaPlayer.isIdle()) {
                mediaPlayer.state = PlayerState.IDLE;
            }
        } catch (Exception e) {
            mediaPlayer.notifyError(e);
        }

    }

    public void setDataSource(String path) {
        VideoPlayer2 mediaPlayer = this.mediaPlayer;

        try {
            mediaPlayer.mediaPlayer.setDataSource(path);
            if (mediaPlayer.isIdle()) {
                mediaPlayer.state = PlayerState.IDLE;
            }
        } catch (Exception e) {
            mediaPlayer.notifyError(e);
        }

    }

    public void setDataSource(Uri uri) {
        VideoPlayer2 mediaPlayer = this.mediaPlayer;
        Context context = this.getContext();

        try {
            mediaPlayer.mediaPlayer.setDataSource(context, uri);
            if (mediaPlayer.isIdle()) {
                mediaPlayer.state = PlayerState.IDLE;
            }
        } catch (Exception e) {
            mediaPlayer.notifyError(e);
        }

    }

    public void setLooping(boolean looping) {
        mediaPlayer.mediaPlayer.setLooping(looping);
    }

    public void setMute(boolean mute) {
        VideoPlayer2 mediaPlayer = this.mediaPlayer;
        // Muting sets both channels to 0; unmuting restores full volume 1.0, not any earlier
        // level.
        float vol = mute ? 0.0F : 1.0F;

        mediaPlayer.mediaPlayer.setVolume(vol, vol);

        for (Object listener : mediaPlayer.playbackListeners) {
            ((PlaybackListener) listener).onMuteChanged();
        }

    }

    public void setRendererSize(@NonNull RenderSizeConfig sizeConfig) {
        throw null;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public void setStartOnPrepared(boolean startOnPrepared) {
        // Player-category option: 1 makes the player start once prepared, 0 leaves it waiting for
        // an explicit start.
        mediaPlayer.mediaPlayer.setOption(4, "start-on-prepared", startOnPrepared ? 1L : 0L);
    }

    /**
     * Detaches the previous controller from the player and the layout first. Passing null leaves
     * no controller.
     */
    public void setVideoController(BaseVideoController videoController) {
        BaseVideoController previous = controller;
        if (previous != null) {
            mediaPlayer.playbackListeners.remove(previous);
            removeView(controller);
        }

        controller = videoController;
        if (videoController != null) {
            // -1 is MATCH_PARENT, so the controller covers the whole frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            controller.setLayoutParams(params);
            // Added after the render view, so the controller is drawn above the video.
            addView(controller);
            VideoPlayer2 ijkPlayerManager = mediaPlayer;
            videoController.player = ijkPlayerManager;
            // Guarded so the controller is never registered twice on the same player.
            if (!ijkPlayerManager.playbackListeners.contains(videoController)) {
                ijkPlayerManager.playbackListeners.add(videoController);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        View controller = this.controller;
        if (controller != null) {
            controller.setVisibility(visibility);
        }

        // A later first-frame info event sets the render view VISIBLE again, whatever was set
        // here.
        renderView.getView().setVisibility(visibility);
    }

    public interface CoverCallback {
        void onCoverShown();
    }

    /** Marks the player prepared and tells its playback listeners. */
    public final class PreparedListener implements IMediaPlayer.OnPreparedListener {

        @Override
        public final void onPrepared(IMediaPlayer mp) {
            mediaPlayer.state = PlayerState.PREPARED;
            for (PlaybackListener l : mediaPlayer.playbackListeners) {
                l.onPrepared();
            }
        }
    }

    /**
     * Only info code 3 is handled and reported back as handled; every other code returns false.
     */
    public final class InfoListener implements IMediaPlayer.OnInfoListener {

        @Override
        public final boolean onInfo(IMediaPlayer mp, int info, int extra) {
            boolean handled = false;
            // 3: the first video frame has been rendered
            if (info == 3) {
                renderPending = false;
                renderView.getView().setVisibility(View.VISIBLE);
                // Example: with seekPosition 5000 and state PLAYING, the state becomes SEEKING,
                // seekTo(5000) runs, onSeeking is sent and seekPosition returns to 0.
                if (seekPosition != 0L) {
                    VideoPlayer2 mediaPlayer = IjkVideoView.this.mediaPlayer;

                    boolean seekable = EnumSet.of(PlayerState.PLAYING, PlayerState.PAUSED, PlayerState.SEEKING, PlayerState.STOPPED, PlayerState.COMPLETED).contains(mediaPlayer.state);

                    if (seekable) {
                        // The state is set before seekTo, so if seekTo throws it stays SEEKING and
                        // the error goes to notifyError.
                        mediaPlayer.state = PlayerState.SEEKING;

                        try {
                            mediaPlayer.mediaPlayer.seekTo(seekPosition);

                            for (Object l : mediaPlayer.playbackListeners) {
                                ((PlaybackListener) l).onSeeking();
                            }
                        } catch (Exception e) {
                            mediaPlayer.notifyError(e);
                        }
                    }

                    // Reset whether or not the seek ran, so a pending seek is dropped when the
                    // player is not in a seekable state.
                    seekPosition = 0L;
                }

                return true;
            } else {
                return handled;
            }
        }
    }

    /**
     * Records the current surface and forwards each callback to rendererListeners after this
     * view's own handling.
     */
    public final class RendererCallbackImpl implements RenderListener {

        @Override
        public final void onSizeChanged(@NonNull RenderTarget renderTarget, int width, int widthToHeight, int heightToWidth) {
            renderSurface = renderTarget;
            Iterator iterator = rendererListeners.iterator();

            while (iterator.hasNext()) {
                Object listener = iterator.next();
                ((RenderListener) listener).onSizeChanged(renderTarget, width, widthToHeight, heightToWidth);
            }
        }

        @Override
        public final void onSurfaceCreated(@NonNull RenderTarget renderTarget, int width, int height) {
            renderSurface = renderTarget;
            // Attaches whatever player is current; a player created after this is attached only
            // when the next surface arrives.
            if (needsSurfaceAttach) {
                needsSurfaceAttach = false;
                renderTarget.attachPlayer(mediaPlayer);
            }

            Iterator iterator = rendererListeners.iterator();

            while (iterator.hasNext()) {
                Object listener = iterator.next();
                ((RenderListener) listener).onSurfaceCreated(renderTarget, width, height);
            }
        }

        @Override
        public final void onSurfaceDestroyed(@NonNull RenderTarget renderTarget) {
            // The surface and player are torn down together, and releasePlayer leaves a fresh
            // player ready for the next surface. Listeners hear about it only afterwards.
            renderSurface = null;
            renderPending = true;
            needsSurfaceAttach = true;
            stopPlayer();
            releasePlayer();

            Iterator iterator = rendererListeners.iterator();

            while (iterator.hasNext()) {
                Object listener = iterator.next();
                ((RenderListener) listener).onSurfaceDestroyed(renderTarget);
            }
        }
    }
}
