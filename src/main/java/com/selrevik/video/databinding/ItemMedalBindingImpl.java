/*
 * Wires an inflated medal row to the ItemMedalBinding fields. The static id table tells
 * mapBindings which array slot gets each view. The private constructor casts those slots into the
 * base fields, and mDirtyFlags records whether a rebind is still owed. No values are bound from
 * data, so once invalidateAll asks for a rebind, executeBindings only resets the flag.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding with 4 slots: the root at 0 and the views with ids at 1 to 3. It has no variables
 * or expressions.
 */
public class ItemMedalBindingImpl extends ItemMedalBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each slot here must agree with the cast at the same index in the private constructor:
        // click_active at 1 must be a TextView, ic_image at 2 a SimpleDraweeView, and medal_name
        // at 3 a TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.click_active, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.ic_image, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.medal_name, 3);
    }

    public ItemMedalBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ItemMedalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, cast to LinearLayout once super returns, so a layout with any other
        // root type fails here with ClassCastException.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can return it later.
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
        // Returns true for every variableId and keeps nothing, so a caller that checks the result
        // sees success for any id.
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
     * Starts with all bits set, the constructor's invalidateAll narrows it to 0x1, and
     * executeBindings sets it to 0; each write happens under synchronized(this).
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
