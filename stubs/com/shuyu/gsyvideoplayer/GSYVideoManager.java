// Stand-in for GSYVideoPlayer's GSYVideoManager (GSYVideoPlayer is not served). Written from the
// app's calls and the player views': one media player for the whole app, made by PlayerFactory's
// engine, whose events go (on the main thread) to the player view that is the current listener.
// While a fullscreen or small-window copy plays, the view it came from is the last listener.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.selrevik.video.ol.R;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class GSYVideoManager implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener {

    private static GSYVideoManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IPlayerManager mPlayerManager;
    private GSYMediaPlayerListener mListener;
    private GSYMediaPlayerListener mLastListener;
    private Surface mSurface;
    private boolean mPrepared;
    private int mBufferPercent;
    private int mVideoWidth;
    private int mVideoHeight;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Leaves the fullscreen player shown in the context's activity; false when there is none. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) return false;
        ViewGroup vp = activity.findViewById(android.R.id.content);
        View full = vp.findViewById(R.id.full_id);
        if (full == null) return false;
        if (instance().lastListener() != null) {
            instance().lastListener().onBackFullscreen();
        }
        return true;
    }

    public GSYMediaPlayerListener listener() {
        return mListener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener;
    }

    public GSYMediaPlayerListener lastListener() {
        return mLastListener;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        mLastListener = lastListener;
    }

    public IPlayerManager getPlayer() {
        return mPlayerManager;
    }

    /** Drops the media player in use and prepares a new one for the url. */
    public void prepare(Context context, String url, Map<String, String> headers, boolean looping,
                        float speed, boolean cache, File cachePath) {
        // there is no proxy cache here: cache and cachePath play the url directly
        releaseMediaPlayer();
        // The media player is made and prepared here on the calling thread, while the library's
        // manager hands this work to a background handler thread; events still reach the listener
        // on the main thread through post().
        mPlayerManager = PlayerFactory.getPlayManager();
        try {
            mPlayerManager.initVideoPlayer(context.getApplicationContext(), url, headers, looping, speed);
        } catch (Exception e) {
            onError(mPlayerManager.getMediaPlayer(), IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        IMediaPlayer mp = mPlayerManager.getMediaPlayer();
        mp.setOnPreparedListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnBufferingUpdateListener(this);
        mp.setOnSeekCompleteListener(this);
        mp.setOnErrorListener(this);
        mp.setOnInfoListener(this);
        mp.setOnVideoSizeChangedListener(this);
        mp.setScreenOnWhilePlaying(true);
        if (mSurface != null) mPlayerManager.showDisplay(mSurface);
    }

    public void releaseMediaPlayer() {
        if (mPlayerManager != null) {
            mPlayerManager.release();
            mPlayerManager = null;
        }
        mPrepared = false;
        mBufferPercent = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    /**
     * Until onPrepared has run for the current player, start, pause and seekTo do nothing and the
     * position and duration read 0. The library's manager instead passes these calls to its engine
     * whenever one exists.
     */
    private IMediaPlayer preparedPlayer() {
        return mPrepared && mPlayerManager != null ? mPlayerManager.getMediaPlayer() : null;
    }

    public void start() {
        IMediaPlayer mp = preparedPlayer();
        if (mp != null) mp.start();
    }

    public void pause() {
        IMediaPlayer mp = preparedPlayer();
        if (mp != null) mp.pause();
    }

    public void seekTo(long position) {
        IMediaPlayer mp = preparedPlayer();
        if (mp != null) mp.seekTo(position);
    }

    public boolean isPlaying() {
        IMediaPlayer mp = preparedPlayer();
        return mp != null && mp.isPlaying();
    }

    public long getCurrentPosition() {
        IMediaPlayer mp = preparedPlayer();
        return mp == null ? 0 : mp.getCurrentPosition();
    }

    public long getDuration() {
        IMediaPlayer mp = preparedPlayer();
        return mp == null ? 0 : mp.getDuration();
    }

    public int getBufferedPercentage() {
        return mBufferPercent;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void setSpeed(float speed) {
        if (mPlayerManager != null) mPlayerManager.setSpeed(speed);
    }

    public void setDisplay(Surface surface) {
        mSurface = surface;
        if (mPlayerManager != null) mPlayerManager.showDisplay(surface);
    }

    private void post(Runnable event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.run();
        } else {
            mMainHandler.post(event);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mPrepared = true;
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        post(() -> {
            if (mListener != null) mListener.onPrepared();
        });
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        post(() -> {
            if (mListener != null) mListener.onAutoCompletion();
        });
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        mBufferPercent = percent;
        post(() -> {
            if (mListener != null) mListener.onBufferingUpdate(percent);
        });
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        post(() -> {
            if (mListener != null) mListener.onSeekComplete();
        });
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        post(() -> {
            if (mListener != null) mListener.onError(what, extra);
        });
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        post(() -> {
            if (mListener != null) mListener.onInfo(what, extra);
        });
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        mVideoWidth = width;
        mVideoHeight = height;
        post(() -> {
            if (mListener != null) mListener.onVideoSizeChanged();
        });
    }
}
