/*
 * Builds the remote sheet's binding. The static table maps each view id to a slot, and mapBindings
 * walks the inflated tree to fill an 18-element array by those slots. The private constructor then
 * casts each slot into a typed field of the base class. The layout binds no data, so the only
 * state after that is one dirty bit, which executeBindings clears.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * DialogUpnpPannelBinding with 18 slots: the root at 0 and the views with ids at 1 to 17. It has no
 * variables or expressions.
 */
public class DialogUpnpPannelBindingImpl extends DialogUpnpPannelBinding  {

    /**
     * Keys are view ids and values are slot numbers. Slot 0 belongs to the root, so numbering
     * starts at 1. Adding a view to the layout needs three changes: an entry here, a larger count
     * in mapBindings and a cast in the constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_back, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_close, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_device_name, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_device_change, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_movie, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.cl_touch_panel, 6);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.ll_volume, 7);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.volume_progressbar, 8);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.current, 9);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.progress, 10);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.total, 11);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.control_bar, 12);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_backward, 13);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_pause_resume, 14);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_forward, 15);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_volume_down, 16);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_volume_up, 17);
    }

    public DialogUpnpPannelBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 18 is the array size: the highest slot is 17 (iv_volume_up), plus one. The null means
        // the layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    private DialogUpnpPannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's alphabetical parameter order, not slot order.
        // For example, bindings[6], the touch panel, comes first, and bindings[1], the back
        // button, comes fourth. Swapping two lines of the same type still compiles but gives a
        // field the wrong view.
        super(bindingComponent, root
            , (com.selrevik.video.wigets.SlideDetectConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[8]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Ties the root view to this binding, so DataBindingUtil.getBinding on that root finds
        // this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass. Because of this, hasPendingBindings is
        // true from construction until the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A single bit stands for everything, since there are no variables to track
                // separately.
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
        // The layout has no variables, so every id is refused with false.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to push into the views. Clearing the flags is all a pass does, and
            // it makes hasPendingBindings false again.
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
