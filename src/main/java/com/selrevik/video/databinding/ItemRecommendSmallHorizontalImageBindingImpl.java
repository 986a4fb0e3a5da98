/*
 * Builds the two-cell row by mapping three slots. Slots 1 and 2, the roots of the included cells,
 * are turned into their own bindings with DataBindingUtil.bind. The row itself binds no data:
 * executeBindings only clears mDirtyFlags and never calls into image1a or image2a.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.selrevik.video.ol.R;

/** The root at slot 0, then image1a at 1, image2a at 2. No variables. */
public class ItemRecommendSmallHorizontalImageBindingImpl extends ItemRecommendSmallHorizontalImageBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slots hold the included cells' root views. The constructor converts each one, so
        // each included layout must yield an IncludeSmallHorizontalImageBinding for the cast to
        // hold.
        sViewsWithIds.put(R.id.image1a, 1);
        sViewsWithIds.put(R.id.image2a, 2);
    }

    /**
     * The -1 marks all bits until invalidateAll in the constructor sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ItemRecommendSmallHorizontalImageBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemRecommendSmallHorizontalImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (IncludeSmallHorizontalImageBinding) DataBindingUtil.bind((View) bindings[1]),
                (IncludeSmallHorizontalImageBinding) DataBindingUtil.bind((View) bindings[2]));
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
        // There are no variables, so every id is rejected.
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
