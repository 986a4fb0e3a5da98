/*
 * Abstract FrameLayout that listens to playback events and turns them into four UI hooks for
 * subclasses. Play, pause and resume map to their matching show method. Stop, error and release
 * call showPauseUi and then resetUi. Prepared and complete do nothing. Every event method is
 * final, so subclasses can change only the hooks. Speed calls go straight to player.mediaPlayer,
 * so player must be assigned before they are used.
 */
package com.selrevik.video.module.video.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.module.video.VideoPlayer2;

import playback.PlaybackListener;

/**
 * Video controller Base Class
 */
public abstract class BaseVideoController extends FrameLayout implements PlaybackListener {
    /**
     * Must be set before setSpeed or getSpeed is called, or those calls throw
     * NullPointerException.
     */
    public VideoPlayer2 player;


    public BaseVideoController(@NonNull Context context) {
        super(context);
        new Handler(Looper.getMainLooper());
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new Handler(Looper.getMainLooper());
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Handler(Looper.getMainLooper());
    }

    /**
     * 视频开始播放时的UI
     */
    public abstract void showPlayUi();

    /**
     * 视频暂停时的UI
     */
    public abstract void showPauseUi();

    /**
     * 视频暂停后，又重新开始播放时的UI
     */
    public abstract void showResumeUi();

    /**
     * 重置UI
     * 常用于视频播完、播放停止或播放出错时，重置控制器
     */
    public abstract void resetUi();

    /**
     * Final and empty, so subclasses get no way to react to preparation.
     */
    @Override
    public final void onPrepared() {

    }

    @Override
    public final void onPlay() {
        long currentTimeMillis = System.currentTimeMillis();
        showPlayUi();
        
    }

    @Override
    public final void onPause() {
        long currentTimeMillis = System.currentTimeMillis();
        showPauseUi();
    }

    @Override
    public final void onResume() {
        long currentTimeMillis = System.currentTimeMillis();
        showResumeUi();
    }

    @Override
    public final void onStopped() {
        long currentTimeMillis = System.currentTimeMillis();
        // The pause UI is shown first and then the whole controller is reset. onError and
        // onReleased use the same order.
        showPauseUi();
        resetUi();
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError() {
        long currentTimeMillis = System.currentTimeMillis();
        // 重置控制器
        showPauseUi();
        resetUi();
    }

    @Override
    public final void onReleased() {
        long currentTimeMillis = System.currentTimeMillis();

        // 重置控制器
        showPauseUi();
        resetUi();
    }

    public void setSpeed(float speed) {
        // Goes to the native player directly and does not change the player's PlayerState.
        player.mediaPlayer.setSpeed(speed);
    }

    public float getSpeed() {
        return player.mediaPlayer.getSpeed(0f);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unconsumed, so this view never handles taps itself.
        return false;
    }



    public void setAutoHideDuration(long duration) {

    }

    public class AutoHideRunnable implements Runnable {
        @Override
        public final void run() {
            throw null;
        }
    }

}
