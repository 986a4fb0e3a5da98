/*
 * Maps the search sheet's four views into slots 1 to 4 through the static table. mapBindings fills
 * a 5-element array from the inflated tree, and the constructor casts each slot into a base field.
 * After that, a single dirty bit is the only state.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * DialogUpnpSearchBinding with 5 slots: the root at 0 and the views with ids at 1 to 4. It has no
 * variables or expressions.
 */
public class DialogUpnpSearchBindingImpl extends DialogUpnpSearchBinding  {

    /**
     * Slot order follows the layout, not the field names. For example, tv_refresh is slot 2 and
     * recycler_view is slot 3.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_close, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_refresh, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.recycler_view, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_help, 4);
    }

    public DialogUpnpSearchBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 5 is the highest slot, 4, plus one. The null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogUpnpSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base parameters (ivClose, recyclerView, tvHelp, tvRefresh), so the
        // slots are read as 1, 3, 4, 2. A wrong index gives a field the wrong view or throws
        // ClassCastException.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Ties the root to this binding, so getBinding on the root returns it.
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to bind. Clearing the flags makes hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
