// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (GSYVideoPlayer is not served). Written from the
// app's player subclasses: the fullscreen and small-window copies. A copy is a new view of the same
// class, made through its (Context, Boolean fullFlag) constructor, laid over the activity's
// content with id R.id.full_id or R.id.small_id; cloneParams gives it this view's video and
// settings, and it takes over GSYVideoManager's media player until it is closed and this view
// takes it back (resolveNormalVideoShow). Switches closer than 500 ms to the last are ignored.
// Of the fullscreen settings, the bars (action bar, status bar, navigation keys) and lockLand
// (landscape in fullscreen unless autoFullWithSize finds a portrait video) are applied; the
// switch is not animated and rotating the copy by the sensor is left to OrientationUtils.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.selrevik.video.ol.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.lang.reflect.Constructor;

public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {
    protected boolean mHideKey;
    protected boolean mFullHideActionBar;
    protected boolean mFullHideStatusBar;
    protected boolean mShowFullAnimation;
    protected boolean mRotateViewAuto;
    protected boolean mRotateWithSystem = true;
    protected boolean mLockLand;
    protected boolean mAutoFullWithSize;
    /** When this view last switched to or from a copy (uptime ms); 0 for never. */
    protected long mSaveChangeViewTIme;
    protected int mSystemUiVisibility;
    private boolean mActionBarHidden;
    private boolean mStatusBarHidden;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            if (mIfCurrentIsFullscreen) {
                clearFullscreenLayout();
            } else {
                startWindowFullscreen(getContext(), mFullHideActionBar, mFullHideStatusBar);
            }
        } else if (id == R.id.back) {
            if (mIfCurrentIsFullscreen) clearFullscreenLayout();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    private boolean tooSoon() {
        return mSaveChangeViewTIme != 0 && SystemClock.uptimeMillis() - mSaveChangeViewTIme < 500;
    }

    private ViewGroup contentView() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity == null ? null : activity.findViewById(android.R.id.content);
    }

    private GSYBaseVideoPlayer newCopy(Context context, boolean fullFlag) {
        for (Constructor<?> c : getClass().getConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            if (p.length == 2 && p[0] == Context.class && (p[1] == boolean.class || p[1] == Boolean.class)) {
                try {
                    return (GSYBaseVideoPlayer) c.newInstance(context, fullFlag);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot copy " + getClass().getName(), e);
                }
            }
        }
        throw new IllegalStateException(getClass().getName() + " has no (Context, Boolean) constructor");
    }

    /** Lays a copy over the content and hands it the video and the media player. */
    private void handOverTo(GSYBaseVideoPlayer copy, ViewGroup vp, ViewGroup.LayoutParams lp) {
        vp.addView(copy, lp);
        cloneParams(this, copy);
        copy.addTextureView();
        if (isCurrentMediaListener()) getGSYVideoManager().setListener(copy);
        getGSYVideoManager().setLastListener(this);
        copy.setStateAndUi(copy.mCurrentState);
        mSaveChangeViewTIme = copy.mSaveChangeViewTIme = SystemClock.uptimeMillis();
    }

    /** Takes the video and the media player back from a copy that is closing. */
    private void takeBackFrom(GSYBaseVideoPlayer copy) {
        cloneParams(copy, this);
        copy.releaseNetWorkState();
        GSYVideoManager manager = getGSYVideoManager();
        if (manager.listener() == copy) {
            manager.setListener(this);
            manager.setDisplay(mSurface);
        }
        setStateAndUi(mCurrentState);
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null || tooSoon()) return null;
        ViewGroup vp = activity.findViewById(android.R.id.content);
        View old = vp.findViewById(R.id.full_id);
        if (old != null) vp.removeView(old);
        hideBars(activity, actionBar || mFullHideActionBar, statusBar || mFullHideStatusBar);
        boolean portraitVideo = getGSYVideoManager().getVideoHeight() > getGSYVideoManager().getVideoWidth();
        if (mLockLand && !(mAutoFullWithSize && portraitVideo)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        GSYBaseVideoPlayer full = newCopy(activity, true);
        full.setId(R.id.full_id);
        full.setBackgroundColor(Color.BLACK);
        handOverTo(full, vp, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        return full;
    }

    /** Closes the fullscreen copy, whichever of the two views this is called on. */
    protected void clearFullscreenLayout() {
        ViewGroup vp = contentView();
        if (vp == null) return;
        View full = vp.findViewById(R.id.full_id);
        Object last = getGSYVideoManager().lastListener();
        if (!(last instanceof GSYBaseVideoPlayer)) {
            if (full != null) vp.removeView(full);
            return;
        }
        if (((GSYBaseVideoPlayer) last).tooSoon()) return;
        ((GSYBaseVideoPlayer) last).resolveNormalVideoShow(full, vp,
                full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null);
    }

    /** Back from fullscreen: oldF (the copy) leaves vp and this view plays on. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() == vp) vp.removeView(oldF);
        if (gsyVideoPlayer != null) takeBackFrom(gsyVideoPlayer);
        getGSYVideoManager().setLastListener(null);
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity != null) showBars(activity);
        mSaveChangeViewTIme = SystemClock.uptimeMillis();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
    }

    /** Plays on in a copy of the given size at the content's bottom end corner. */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // The actionBar and statusBar arguments are ignored here, and the copy stays where it is
        // laid. GSYVideoPlayer's small window uses them to place itself clear of the bars, and it
        // can be dragged by touch.
        ViewGroup vp = contentView();
        if (vp == null) return null;
        View old = vp.findViewById(R.id.small_id);
        if (old != null) vp.removeView(old);
        GSYBaseVideoPlayer small = newCopy(getContext(), false);
        small.setId(R.id.small_id);
        handOverTo(small, vp, new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, small);
        return small;
    }

    public void hideSmallVideo() {
        ViewGroup vp = contentView();
        View small = vp == null ? null : vp.findViewById(R.id.small_id);
        if (small == null) return;
        vp.removeView(small);
        takeBackFrom((GSYBaseVideoPlayer) small);
        getGSYVideoManager().setLastListener(null);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitSmallWidget(mOriginUrl, mTitle, this);
    }

    /** Copies the video and the settings of one view to another (to a copy, and back). */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mMapHeadData = from.mMapHeadData;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mSpeed = from.mSpeed;
        to.mLooping = from.mLooping;
        to.mCurrentState = from.mCurrentState;
        to.mBackUpPlayingBufferState = from.mBackUpPlayingBufferState;
        to.mBufferPoint = from.mBufferPoint;
        to.mHadPlay = from.mHadPlay;
        to.mHadPrepared = from.mHadPrepared;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mNeedShowWifiTip = from.mNeedShowWifiTip;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mLockClickListener = from.mLockClickListener;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mIsTouchWigetFull = from.mIsTouchWigetFull;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mSeekRatio = from.mSeekRatio;
        to.mShowPauseCover = from.mShowPauseCover;
        to.mShowDragProgressTextOnSeekBar = from.mShowDragProgressTextOnSeekBar;
        to.mThumbPlay = from.mThumbPlay;
        to.mDismissControlTime = from.mDismissControlTime;
        to.mHideKey = from.mHideKey;
        to.mFullHideActionBar = from.mFullHideActionBar;
        to.mFullHideStatusBar = from.mFullHideStatusBar;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mRotateWithSystem = from.mRotateWithSystem;
        to.mLockLand = from.mLockLand;
        to.mAutoFullWithSize = from.mAutoFullWithSize;
        if (to.mTitleTextView != null) to.mTitleTextView.setText(from.mTitle);
    }

    private void hideBars(Activity activity, boolean actionBar, boolean statusBar) {
        View decor = activity.getWindow().getDecorView();
        mSystemUiVisibility = decor.getSystemUiVisibility();
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                mActionBarHidden = true;
            }
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mStatusBarHidden = true;
        }
        if (mHideKey) {
            decor.setSystemUiVisibility(mSystemUiVisibility | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void showBars(Activity activity) {
        if (mActionBarHidden && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) bar.show();
        }
        if (mStatusBarHidden) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mActionBarHidden = false;
        mStatusBarHidden = false;
        if (mHideKey) {
            activity.getWindow().getDecorView().setSystemUiVisibility(mSystemUiVisibility);
        }
    }

    /** Follows a turn of the screen: fullscreen in landscape, back to this view in portrait. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        // The orientationUtils argument is ignored in this stub. GSYVideoPlayer's method
        // re-enables it when the screen leaves landscape.
        ViewGroup vp = activity.findViewById(android.R.id.content);
        boolean hasFull = vp.findViewById(R.id.full_id) != null;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!hasFull) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (hasFull) {
            clearFullscreenLayout();
        }
    }

    public void setHideKey(boolean hideKey) {
        mHideKey = hideKey;
    }

    public void setFullHideActionBar(boolean fullHideActionBar) {
        mFullHideActionBar = fullHideActionBar;
    }

    public void setFullHideStatusBar(boolean fullHideStatusBar) {
        mFullHideStatusBar = fullHideStatusBar;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public boolean isRotateWithSystem() {
        return mRotateWithSystem;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }
}
