// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (GSYVideoPlayer is not served). Written
// from the app's calls: progress in percent, buffered percent, position and duration in ms.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
