/*
 * Builds the ad binding from a two-slot mapBindings array, casts slot 1 into adImage, then
 * attaches itself to the root. With no variables, its rebind pass has nothing to write.
 * invalidateAll sets mDirtyFlags to 1 and asks for a pass, executeBindings resets the flag to 0,
 * and hasPendingBindings reports whether that reset is still due.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.selrevik.video.ol.R;
import com.selrevik.video.ui.FrescoView;

/** The root at slot 0, then ad_image at 1. No variables. */
public class ItemAdImageBindingImpl extends ItemAdImageBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_image, 1);
    }

    /**
     * Begins at -1 but reads 1 once the constructor's invalidateAll has run.
     */
    private long mDirtyFlags = -1L;

    public ItemAdImageBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ItemAdImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (FrescoView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, telling the caller that this binding took no variable.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
