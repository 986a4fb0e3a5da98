// Stand-in for GSYVideoPlayer's GSYVideoPlayer view class (GSYVideoPlayer is not served). Written
// from the app's calls: the player that is showing the video, whether this view or its fullscreen
// or small-window copy laid over the activity's content.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selrevik.video.ol.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private GSYVideoPlayer findCopy(int id) {
        Activity activity = CommonUtil.scanForActivity(getContext());
        View view = activity == null ? null : activity.findViewById(android.R.id.content).findViewById(id);
        return view instanceof GSYVideoPlayer ? (GSYVideoPlayer) view : null;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return findCopy(R.id.full_id);
    }

    public GSYVideoPlayer getSmallWindowPlayer() {
        return findCopy(R.id.small_id);
    }

    /** The fullscreen copy, else the small-window copy, else this view. */
    public GSYVideoPlayer getCurrentPlayer() {
        GSYVideoPlayer full = getFullWindowPlayer();
        if (full != null) return full;
        GSYVideoPlayer small = getSmallWindowPlayer();
        return small != null ? small : this;
    }
}
