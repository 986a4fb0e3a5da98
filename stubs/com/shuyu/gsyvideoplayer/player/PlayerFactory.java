// Stand-in for GSYVideoPlayer's PlayerFactory (GSYVideoPlayer is not served): the engine class
// that GSYVideoManager instantiates for each new video, IjkPlayerManager unless set otherwise.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<? extends IPlayerManager> sPlayerManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayerManager = playManager;
    }

    public static IPlayerManager getPlayManager() {
        if (sPlayerManager == null) {
            sPlayerManager = IjkPlayerManager.class;
        }
        try {
            return sPlayerManager.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            // As the library does: the failure is printed and no engine is returned.
            e.printStackTrace();
            return null;
        }
    }
}
