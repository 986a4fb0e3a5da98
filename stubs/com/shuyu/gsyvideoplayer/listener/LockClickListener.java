// Stand-in for GSYVideoPlayer's LockClickListener (GSYVideoPlayer is not served). Written from the
// app's calls: told when the fullscreen lock button locks or unlocks the controls.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
