/*
 * Builds the progress binding from a two-slot array, with the root at 0 and progress at 1, then
 * attaches itself to the root. Its rebind cycle only moves mDirtyFlags: invalidateAll sets it to 1
 * and asks for a pass, executeBindings clears it, and hasPendingBindings returns whether it is
 * nonzero, each under the object's lock.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of the progress overlay: no variables, only the progress view.
 */
public class IncludeDataLoadingBindingImpl extends IncludeDataLoadingBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.progress, 1);
    }

    public IncludeDataLoadingBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private IncludeDataLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ProgressBar) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Declared as -1, with every bit set. Field initializers run right after super and before the
     * rest of the constructor body, so the invalidateAll there still leaves it at 1.
     */
    public long mDirtyFlags = -1L;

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
            // Reading inside the lock sees the value last written under that lock by invalidateAll
            // or executeBindings on any thread.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
