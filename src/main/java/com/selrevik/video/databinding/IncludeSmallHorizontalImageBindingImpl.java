/*
 * Pushes isSelected into the title's selected state through two dirty bits in mDirtyFlags:
 * setIsSelected sets 0x1 and invalidateAll sets 0x2. Either bit makes executeBindings, which the
 * library runs after requestRebind, copy the value into title.setSelected. The flags are read and
 * cleared in one locked step, so a set that arrives during a pass marks the binding dirty again
 * and gets a pass of its own.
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

/** Wide show cell: the root at slot 0, iv_cover, bottom_right, title and intro at 1 to 4; isSelected selects the title. */
public class IncludeSmallHorizontalImageBindingImpl extends IncludeSmallHorizontalImageBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.bottom_right, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.intro, 4);
    }

    private long mDirtyFlags = -1L;

    public IncludeSmallHorizontalImageBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private IncludeSmallHorizontalImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrescoView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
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
            // Assigning instead of or-ing drops a pending 0x1, and executeBindings still rewrites
            // the title because it tests 0x3, which covers both bits.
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
        this.mIsSelected = isSelected;
        synchronized (this) {
            // Or-ing keeps a pending 0x2. For example, right after construction the flags are 2,
            // and setIsSelected(true) makes them 3.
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
            // Null counts as not selected: with mIsSelected null, Boolean.TRUE.equals gives false
            // and the title is deselected.
            this.title.setSelected(Boolean.TRUE.equals(mIsSelected));
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
