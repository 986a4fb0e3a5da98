/*
 * Resolves the cast control bar's views and keeps the binding's dirty state. The static table
 * gives each view id a slot, and mapBindings walks the root once to fill a 13-slot array. The
 * private constructor then casts each slot to the view type the parent constructor expects. With
 * no variables or expressions, a rebind only clears mDirtyFlags, which invalidateAll sets and
 * hasPendingBindings reads under the same lock.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ViewUpnpVideoControlBinding with 13 slots: the root at 0 and the views with ids at 1 to 12. It has no
 * variables or expressions.
 */
public class ViewUpnpVideoControlBindingImpl extends ViewUpnpVideoControlBinding  {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for the
     * root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_back, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_state, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_close, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.children, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.current, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.progress, 6);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.total, 7);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_backward, 8);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_pause_resume, 9);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_forward, 10);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.upnp_cover, 11);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_control, 12);
    }

    /**
     * The null argument means the layout has no included bindings to map.
     */
    public ViewUpnpVideoControlBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    /**
     * The slot indices follow sViewsWithIds: for example, R.id.children was given slot 4, so
     * bindings[4] goes to the children parameter.
     */
    private ViewUpnpVideoControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.view.ViewGroup) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[11]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Tags the root with this binding, so later lookups on the view find this instance.
        setRootTag(root);
        // The field initializer runs before this body, so mDirtyFlags leaves construction as 1,
        // not all ones.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A single bit suffices, since there are no variables with flags of their own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is rejected.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change leads to a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate; clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set so the binding counts as dirty until the constructor calls invalidateAll.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
