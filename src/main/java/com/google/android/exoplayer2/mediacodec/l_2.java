/*
 * Forwards the platform frame-rendered callback to an adapter-level listener. It passes the
 * SynchronousMediaCodecAdapter in place of the raw MediaCodec, with the presentation time and
 * render time unchanged.
 */
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodec;

public final class l_2 implements MediaCodec.OnFrameRenderedListener {
    public final SynchronousMediaCodecAdapter a;
    public final MediaCodecAdapter.OnFrameRenderedListener b;

    public l_2(SynchronousMediaCodecAdapter adapter, MediaCodecAdapter.OnFrameRenderedListener listener) {
        this.a = adapter;
        this.b = listener;
    }

    @Override // android.media.MediaCodec.OnFrameRenderedListener
    public final void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        this.b.onFrameRendered(this.a, presentationTimeUs, nanoTime);
    }
}
