/*
 * Concrete binding for the medal list layout. Its constructors map the root and the id'd views
 * into slots, pass them up to the parent's fields and mark the binding dirty so a rebind is
 * scheduled. With nothing to bind, executeBindings only clears the dirty flags, setVariable
 * accepts any id, and no field change is ever observed.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding with 5 slots: the root at 0 and the views with ids at 1 to 4. It has no variables
 * or expressions.
 */
public class LayoutMedalListBindingImpl extends LayoutMedalListBinding  {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, which
     * is found by its tag instead.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.group_medal, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_medal1, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_medal2, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_medal3, 4);
    }

    public LayoutMedalListBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 5 is the slot count, one root plus four id'd views; the null argument means the layout
        // has no include tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    /** The data-binding mapper's form: the views the layout added to its parent (here its one root). */
    public LayoutMedalListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(roots[0], bindingComponent);
    }
    private LayoutMedalListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The root's layout tag is cleared just above, after mapBindings has read it; the binding
        // then stores itself on the root so DataBindingUtil.getBinding can find it.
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
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, the only bit
     * this binding uses.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
