// Stand-in for GSYVideoPlayer's GSYStateUiListener (GSYVideoPlayer is not served). Written from the
// app's calls: told each new CURRENT_STATE_* of the player view.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYStateUiListener {
    void onStateChanged(int state);
}
