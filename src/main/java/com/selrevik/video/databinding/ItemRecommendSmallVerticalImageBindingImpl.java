/*
 * Builds the three-cell row. mapBindings fills four slots, and slots 1 to 3, the roots of the
 * included cells, each become their own binding through DataBindingUtil.bind before going to the
 * parent. The row binds no data, so executeBindings only clears mDirtyFlags and does not call into
 * image1b, image2b or image3b.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.selrevik.video.ol.R;

/** The root at slot 0, then image1b at 1, image2b at 2, image3b at 3. No variables. */
public class ItemRecommendSmallVerticalImageBindingImpl extends ItemRecommendSmallVerticalImageBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view in each slot must yield an IncludeSmallVerticalImageBinding from
        // DataBindingUtil.bind, or the cast in the private constructor fails.
        sViewsWithIds.put(R.id.image1b, 1);
        sViewsWithIds.put(R.id.image2b, 2);
        sViewsWithIds.put(R.id.image3b, 3);
    }

    /**
     * The -1 sets every bit until the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public ItemRecommendSmallVerticalImageBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemRecommendSmallVerticalImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (IncludeSmallVerticalImageBinding) DataBindingUtil.bind((View) bindings[1]),
                (IncludeSmallVerticalImageBinding) DataBindingUtil.bind((View) bindings[2]),
                (IncludeSmallVerticalImageBinding) DataBindingUtil.bind((View) bindings[3]));
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use when
            // they write them.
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
        // Rejects every id.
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
