// Stand-in for GSYVideoPlayer's GSYSampleCallBack (GSYVideoPlayer is not served): a
// VideoAllCallBack whose methods do nothing, for callers that override only some of them.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    @Override public void onStartPrepared(String url, Object... objects) {}
    @Override public void onPrepared(String url, Object... objects) {}
    @Override public void onClickStartIcon(String url, Object... objects) {}
    @Override public void onClickStartError(String url, Object... objects) {}
    @Override public void onClickStop(String url, Object... objects) {}
    @Override public void onClickResume(String url, Object... objects) {}
    @Override public void onClickSeekbar(String url, Object... objects) {}
    @Override public void onClickStartThumb(String url, Object... objects) {}
    @Override public void onClickBlank(String url, Object... objects) {}
    @Override public void onAutoComplete(String url, Object... objects) {}
    @Override public void onComplete(String url, Object... objects) {}
    @Override public void onEnterFullscreen(String url, Object... objects) {}
    @Override public void onQuitFullscreen(String url, Object... objects) {}
    @Override public void onEnterSmallWidget(String url, Object... objects) {}
    @Override public void onQuitSmallWidget(String url, Object... objects) {}
    @Override public void onPlayError(String url, Object... objects) {}
}
