/*
 * Concrete banner binding that only wires views. mapBindings fills four slots, the constructor
 * hands slots 1 to 3 to the parent, clears the root's tag, registers the binding on the root and
 * schedules a bind. Nothing is bound from data, so executeBindings just clears mDirtyFlags, and
 * callers set the banner and captions themselves.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.selrevik.video.ol.R;
import com.youth.banner.Banner;

/** The root at slot 0, then banner_numerical at 1, banner_recommend at 2, banner_title at 3. No variables. */
public class ItemRecommendBannerBindingImpl extends ItemRecommendBannerBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_numerical, 1);
        sViewsWithIds.put(R.id.banner_recommend, 2);
        sViewsWithIds.put(R.id.banner_title, 3);
    }

    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public ItemRecommendBannerBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemRecommendBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[1],
                (Banner) bindings[2],
                (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
        // Rejects every id, since there are no variables.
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
