/*
 * Wraps an IjkMediaPlayer whose native libraries load through PlayerEngine's loader, keeps one
 * listener list per player event, and tracks a PlayerState. Callers register listeners through the
 * add methods, which append to plain ArrayLists. pause shows the shared flow: it calls the native
 * player, then either moves the state to PAUSED and tells every PlaybackListener, or routes the
 * exception to notifyError. notifyError fans out to both error and playback listeners. A Handler
 * bound to the main looper is also kept for work posted to the UI thread.
 */
package com.selrevik.video.module.video;

import android.os.Handler;
import android.os.Looper;

import playback.PlaybackListener;

import java.util.ArrayList;
import java.util.EnumSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import app.util.PlayerEngine;

public final class VideoPlayer2 {

    /**
     * Lifecycle states the wrapper records in state. Of the members shown, only pause sets a value
     * other than NONE.
     */
    public enum PlayerState{
        NONE, // 未初始化状态,调用 new VideoPlayer2() 后的状态
        IDLE,
        PREPARING,
        PREPARED,
        PLAYING,
        PAUSED,
        SEEKING,
        COMPLETED,
        STOPPED,
        RESETED,
        RELEASED,
        ERROR
    }

    public final IjkMediaPlayer mediaPlayer;
    public final Handler handler;

    public final ArrayList<IMediaPlayer.OnPreparedListener> preparedListeners;
    public final ArrayList<IMediaPlayer.OnSeekCompleteListener> seekCompleteListeners;
    public final ArrayList<IMediaPlayer.OnBufferingUpdateListener> bufferingUpdateListeners;
    public final ArrayList<IMediaPlayer.OnCompletionListener> completionListeners;
    public final ArrayList<ErrorListener> errorListeners;
    public final ArrayList<IMediaPlayer.OnInfoListener> infoListeners;
    public final ArrayList<PlaybackListener> playbackListeners;
    public PlayerState state;



    public VideoPlayer2() {

        // Each native library name the player asks for is passed to PlayerEngine's loader instead
        // of the default loader.
        this.mediaPlayer = new IjkMediaPlayer(libName -> PlayerEngine.INSTANCE.getLoader().invoke(libName));
        this.preparedListeners = new ArrayList<IMediaPlayer.OnPreparedListener>();
        this.seekCompleteListeners = new ArrayList<IMediaPlayer.OnSeekCompleteListener>();
        this.bufferingUpdateListeners = new ArrayList<IMediaPlayer.OnBufferingUpdateListener>();
        this.completionListeners = new ArrayList<IMediaPlayer.OnCompletionListener>();
        this.errorListeners = new ArrayList<ErrorListener>();
        this.infoListeners = new ArrayList<IMediaPlayer.OnInfoListener>();
        this.playbackListeners = new ArrayList<PlaybackListener>();
        // Work posted here runs on the main thread, whatever thread posts it.
        this.handler = new Handler(Looper.getMainLooper());
        // Stays NONE until some method moves it, so isIdle returns true for a fresh instance.
        this.state = PlayerState.NONE;
    }

    /**
     * Returns true for NONE, RESETED, RELEASED and ERROR, and false for the rest. For example,
     * after a successful pause the state is PAUSED, so this returns false.
     */
    public final boolean isIdle(){
        EnumSet<PlayerState> idleStates = EnumSet.of(
            PlayerState.NONE, PlayerState.RESETED, PlayerState.RELEASED, PlayerState.ERROR);

        return idleStates.contains(this.state);
    }

    public void addOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener){
        // The list keeps duplicates, so a listener added twice is stored twice. The same holds for
        // every add method.
        bufferingUpdateListeners.add(onBufferingUpdateListener);
    }

    public void addOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener){
        completionListeners.add(onCompletionListener);
    }

    public void addOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener){
        infoListeners.add(onInfoListener);
    }

    public void addOnPrepareListener(IMediaPlayer.OnPreparedListener onPreparedListener){
        this.preparedListeners.add(onPreparedListener);
    }

    public void addOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener){
        seekCompleteListeners.add(onSeekCompleteListener);
    }

    /**
     * The exception is not handed to listeners. ErrorListeners are called first, then every
     * PlaybackListener gets onError.
     */
    public final void notifyError(Exception e){
        for(ErrorListener listener: errorListeners){
            listener.onError();
        }
        for(PlaybackListener listener: playbackListeners){
            listener.onError();
        }
    }


    public final void pause(){
        try {
            // If this throws, state keeps its previous value and playback listeners get onError
            // instead of onPause.
            this.mediaPlayer.pause();
        } catch (Exception e) {
            notifyError(e);
            return;
        }

        this.state = PlayerState.PAUSED;
        for(PlaybackListener listener: playbackListeners){
            listener.onPause();
        }
    }




}
