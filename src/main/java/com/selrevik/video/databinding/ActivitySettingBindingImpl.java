/*
 * Holds references to the settings screen's views, and has no binding variables or expressions.
 * The constructor maps the view tree into 40 slots by id and passes 19 of them to the parent: four
 * checkboxes, eight rows, the back icon, four dividers and two text views. The remaining slots,
 * such as titles and arrows, stay only in the mapping array. With nothing to bind, each pass of
 * executeBindings only clears the dirty bits.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    /**
     * Maps ids to slots 1 to 39; slot 0 is the root layout, which is found by its tag.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.top_bar, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_back, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_title, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.cl_app_path, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_app_path, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_app_path_arrow, 6);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.split_download_path, 7);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.cl_cat_2, 8);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_cat_2, 9);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_cat_2_desc, 10);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.cb_cat_2, 11);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.split_cat_2, 12);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.cl_test_host, 13);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_test_host, 14);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_test_host_desc, 15);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.cb_test_host, 16);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.split_test_host, 17);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.cl_media_codec_only, 18);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_media_codec_only, 19);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.cb_media_codec_only, 20);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.split_media_codec_only, 21);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.cl_prefer_software, 22);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_prefer_software, 23);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_prefer_software_desc, 24);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.cb_prefer_software, 25);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.split_prefer_software, 26);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.cl_feedback, 27);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_feedback, 28);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_feedback_arrow, 29);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.view_card_2, 30);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.cl_version, 31);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_version, 32);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_version_arrow, 33);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.split_version, 34);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.cl_sign_out, 35);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_sign_out, 36);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_sign_out_arrow, 37);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.view_bottom_placeholder, 38);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.view_cover, 39);
    }

    public ActivitySettingBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Null is passed for included layouts because this layout has none.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, null, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor; a wrong slot index fails in the cast.
        super(bindingComponent, root
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.CheckBox) bindings[25]
            , (android.widget.CheckBox) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[32]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The root's tag is cleared on the next line and then set to this binding here.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 only makes hasPendingBindings true until the first pass runs.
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
        // Reports every id as set but stores nothing, because the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing the bits is the whole bind, after which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
