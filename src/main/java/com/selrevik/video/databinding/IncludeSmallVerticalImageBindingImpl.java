/*
 * Applies isSelected to tvTitle using two bits of mDirtyFlags: 0x1 from setIsSelected and 0x2 from
 * invalidateAll. requestRebind lets the library run executeBindings later. That pass takes and
 * zeroes the flags under the lock, then sets the title's selected state if either bit was set.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.ol.R;
import com.selrevik.video.ui.FrescoView;

/** Show cell: the root at slot 0, iv_cover, tv_episodes and tv_title at 1 to 3; isSelected selects the title. */
public class IncludeSmallVerticalImageBindingImpl extends IncludeSmallVerticalImageBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_episodes, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
    }

    private long mDirtyFlags = -1L;

    public IncludeSmallVerticalImageBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private IncludeSmallVerticalImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrescoView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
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
            // Assignment replaces a pending 0x1 with 0x2, and the next pass still writes the title
            // because it tests 0x3.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public final void setIsSelected(Boolean isSelected) {
        // The value is stored before the flag is set under the lock, so the pass that the flag
        // triggers reads the new value.
        this.mIsSelected = isSelected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, after construction the flags are 2 and mIsSelected is null, so the
            // first pass deselects the title. A later setIsSelected(true) sets 0x1, and the next
            // pass selects it.
            this.tvTitle.setSelected(Boolean.TRUE.equals(mIsSelected));
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
