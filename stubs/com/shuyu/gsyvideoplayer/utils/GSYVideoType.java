// Stand-in for GSYVideoPlayer's GSYVideoType (GSYVideoPlayer is not served). Written from the
// app's calls: the show type shared by every player view (how the picture fills its container).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** Fit the video's own aspect ratio inside the container. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_16_9 = 1;
    public static final int SCREEN_TYPE_4_3 = 2;
    /** Fill the container, cropping what spills over. */
    public static final int SCREEN_TYPE_FULL = 4;
    /** Stretch to the container. */
    public static final int SCREEN_MATCH_FULL = -4;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    public static int getShowType() {
        return sShowType;
    }

    public static void setShowType(int type) {
        sShowType = type;
    }
}
