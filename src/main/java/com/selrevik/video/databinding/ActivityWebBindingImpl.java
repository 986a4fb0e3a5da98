/*
 * Ties the web activity layout's root view to data binding without any bound values. The
 * constructor attaches the binding to the root and calls invalidateAll, which sets mDirtyFlags to
 * 1 and asks for a rebind; executeBindings then only resets the flag to 0.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ActivityWebBinding with its root only: no views with ids, no variables or expressions.
 */
public class ActivityWebBindingImpl extends ActivityWebBinding  {

    public ActivityWebBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
        root.setTag(null);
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
            mDirtyFlags = 0;
        }
    }
    /**
     * Field initializers run before the constructor body, so this all-ones value is replaced by 1
     * at once through invalidateAll; any non-zero value counts as pending.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
