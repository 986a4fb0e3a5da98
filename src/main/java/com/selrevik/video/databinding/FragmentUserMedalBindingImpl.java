/*
 * Fills the medal binding's fields from the view tree and runs a rebind cycle that writes nothing.
 * The public constructor walks the tree once with mapBindings, which files each view whose id is
 * in sViewsWithIds into the slot given there. It hands that array to the private constructor,
 * which casts slots 1 to 5 into the parent's fields. mDirtyFlags is the shared state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * object's lock.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding with 6 slots: the root at 0 and the views with ids at 1 to 5. It has no variables
 * or expressions.
 */
public class FragmentUserMedalBindingImpl extends FragmentUserMedalBinding  {

    /**
     * Maps each view id to its slot. A view added to the layout needs an entry here and a matching
     * cast in the private constructor before a field can point at it.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.bg_medal, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.close_button, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.recycler_view, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.title_mask, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.title_text, 5);
    }

    public FragmentUserMedalBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentUserMedalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, and it is cast to ConstraintLayout below, so changing the type of
        // the layout's root element breaks that cast.
        super(bindingComponent, root
            , (com.selrevik.video.ui.FrescoView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The root's plain tag is cleared first, and then this binding is attached to the root, so
        // DataBindingUtil.getBinding on the root finds this object.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 1 before the
     * binding is handed out.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
