// Stand-in for GSYVideoPlayer's OrientationUtils (GSYVideoPlayer is not served). Written from the
// app's calls: it turns the activity between portrait and landscape by the orientation sensor
// (while enabled and not paused, and with rotateWithSystem only when the system's auto-rotate is
// on) and by resolveByClick/backToProtVideo. After a turn by call, sensor readings are ignored
// until the device itself reaches the orientation chosen.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private static final int LAND_TYPE_NULL = 0;
    private static final int LAND_TYPE_NORMAL = 1;
    private static final int LAND_TYPE_REVERSE = 2;

    private final Activity mActivity;
    private final OrientationEventListener mOrientationEventListener;
    private int mIsLand = LAND_TYPE_NULL;
    private boolean mClick;
    private boolean mEnable = true;
    private boolean mIsPause;
    private boolean mOnlyRotateLand;
    private boolean mRotateWithSystem = true;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        mActivity = activity;
        mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                resolveSensor(rotation);
            }
        };
        mOrientationEventListener.enable();
    }

    private void resolveSensor(int rotation) {
        if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN || !mEnable || mIsPause) return;
        if (mRotateWithSystem && Settings.System.getInt(mActivity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) != 1) return;
        int target;
        if (rotation <= 30 || rotation >= 330) {
            target = LAND_TYPE_NULL;
        } else if (rotation >= 240 && rotation <= 300) {
            target = LAND_TYPE_NORMAL;
        } else if (rotation >= 60 && rotation <= 120) {
            target = LAND_TYPE_REVERSE;
        } else {
            return;
        }
        if (mClick) {
            // waits for the device to reach what the last call chose
            if ((target == LAND_TYPE_NULL) == (mIsLand == LAND_TYPE_NULL)) mClick = false;
            return;
        }
        if (target == mIsLand || (target == LAND_TYPE_NULL && mOnlyRotateLand)) return;
        mIsLand = target;
        mActivity.setRequestedOrientation(target == LAND_TYPE_NULL ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : target == LAND_TYPE_NORMAL ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /** Turns to landscape from portrait, else back to portrait. */
    public void resolveByClick() {
        mClick = true;
        if (mIsLand == LAND_TYPE_NULL) {
            mIsLand = LAND_TYPE_NORMAL;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            mIsLand = LAND_TYPE_NULL;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Back to portrait; returns the delay (ms) to give the turn before acting on it, 0 if none. */
    public int backToProtVideo() {
        if (mIsLand == LAND_TYPE_NULL) return 0;
        mClick = true;
        mIsLand = LAND_TYPE_NULL;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return 500;
    }

    public int getIsLand() {
        return mIsLand;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setIsPause(boolean isPause) {
        mIsPause = isPause;
    }

    public void setOnlyRotateLand(boolean onlyRotateLand) {
        mOnlyRotateLand = onlyRotateLand;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public void releaseListener() {
        mOrientationEventListener.disable();
    }
}
