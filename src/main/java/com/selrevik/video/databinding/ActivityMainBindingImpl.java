/*
 * Builds the main screen binding by mapping the layout into a view array and passing each slot,
 * cast to its type, to ActivityMainBinding in that class's parameter order. The dirty flag starts
 * with all bits set, invalidateAll sets it to 1 and schedules a rebind, and executeBindings only
 * zeroes it because no expression exists. hasPendingBindings reads the same flag under the same
 * lock.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Main screen binding with thirteen slots: the motion layout root at 0 and the views with ids at
 * 1 to 12. It has no variables or expressions.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must equal the index cast in the private constructor; for example
        // view_pager at 1 becomes the last constructor argument, viewPager.
        sViewsWithIds.put(com.selrevik.video.ol.R.id.view_pager, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.scan_button, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.bottom_nav, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tab_badge, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.title, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.episode_index, 6);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.play, 7);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.playlist, 8);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.top_image_container, 9);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.video_view, 10);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.upnp_control_layout, 11);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.progress_bar, 12);
    }

    public ActivityMainBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 13 is the root plus the twelve ids in sViewsWithIds; the null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts map slots to parameters: bindings[3] is the bottom nav, bindings[0] the motion
        // layout root, and so on. A slot that disagrees with sViewsWithIds gives the wrong view or
        // a ClassCastException here.
        super(bindingComponent, root
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (com.selrevik.video.view.PlayerMotionLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[9]
            , (com.selrevik.video.activity.detail.UpnpControlLayout) bindings[11]
            , (com.selrevik.video.wigets.gsyvideo.VideoPlayer) bindings[10]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        // motionLayout is slot 0, the view passed as root, so its tag is cleared here.
        this.motionLayout.setTag(null);
        // Stores this binding on the root so the library can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One set bit is enough; this class only tests zero against nonzero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change is ever reported.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so zeroing the flag is the whole pass and ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set, so the binding reads as pending from construction until the first
     * executeBindings; each method here changes it only under synchronized(this).
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
