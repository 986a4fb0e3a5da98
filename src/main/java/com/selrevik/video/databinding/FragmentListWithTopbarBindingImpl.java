/*
 * Places topbar in slot 1 and topbar_id in slot 2 of the array built by mapBindings and hands them
 * to the base fields. The dirty-flag word starts with all bits set, is set to 1 by the
 * constructor's invalidateAll, and is cleared by executeBindings, which has nothing else to apply.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FragmentListWithTopbarBinding with 3 slots: the root at 0 and the views with ids at 1 to 2. It has no variables
 * or expressions.
 */
public class FragmentListWithTopbarBindingImpl extends FragmentListWithTopbarBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.topbar, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.topbar_id, 2);
    }

    public FragmentListWithTopbarBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // For example, the ImageView with id topbar_id lands in bindings[2] and is cast to
        // ImageView below; a view of another type there throws ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentListWithTopbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the lock sees the value last written by invalidateAll or
            // executeBindings on any thread.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
