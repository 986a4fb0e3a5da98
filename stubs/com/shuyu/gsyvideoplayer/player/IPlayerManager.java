// Stand-in for GSYVideoPlayer's player-engine interface (GSYVideoPlayer is not served). Written
// from the app's calls: PlayerFactory makes one, GSYVideoManager plays through its media player.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerManager {
    IMediaPlayer getMediaPlayer();

    /** Makes a new media player for the url and starts preparing it. */
    void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean looping,
                         float speed) throws IOException;

    void showDisplay(Surface surface);

    void setSpeed(float speed);

    void release();
}
