/*
 * Callback with no arguments, run by VideoPlayer2.notifyError for each registered listener.
 */
package com.selrevik.video.module.video;

public interface ErrorListener {
    public void onError();
}
