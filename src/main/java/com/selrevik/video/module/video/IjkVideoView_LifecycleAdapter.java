/*
 * Forwards lifecycle events from a LifecycleOwner to an IjkVideoView. Only ON_PAUSE, ON_RESUME and
 * ON_DESTROY reach a handler, and any other event is dropped.
 */
package com.selrevik.video.module.video;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class IjkVideoView_LifecycleAdapter implements GeneratedAdapter {
    public final IjkVideoView videoView;

    public IjkVideoView_LifecycleAdapter(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls made for ON_ANY observers are skipped because no handler here observes every
        // event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // When a logger is given, approveCall decides whether the handler runs. Without a
            // logger the handler always runs. The same pattern repeats for resume and destroy.
            if (!hasLogger || logger.approveCall("onLifecyclePaused", 1)) {
                videoView.onLifecyclePaused();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onLifecycleResume", 1)) {
                videoView.onLifecycleResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onLifecycleDestroy", 1)) {
                videoView.onLifecycleDestroy();
            }
        }
    }
}
