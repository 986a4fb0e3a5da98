// Stand-in for GSYVideoPlayer's media-player listener (GSYVideoPlayer is not served). Written from
// the app's player subclasses: GSYVideoManager reports the playback events of its media player to
// the player view that is its current listener.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged();

    void onBackFullscreen();

    void onVideoPause();

    void onVideoResume();

    void onVideoResume(boolean seek);
}
