/*
 * Binds a layout whose ConstraintLayout root is also the layoutWish field, alongside an
 * EmojiAppCompatTextView R.id.tv_content and a TextView R.id.tv_text. No data is bound: the dirty
 * bit set by invalidateAll is only reported by hasPendingBindings and cleared by executeBindings.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.selrevik.video.ol.R;

public class ItemWishBindingImpl extends ItemWishBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Four ids fill slots 1 to 4; with the root, that makes the five slots requested from
        // mapBindings.
        sViewsWithIds.put(R.id.tv_text, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.iv_arrow, 3);
        sViewsWithIds.put(R.id.split_message_center, 4);
    }

    /**
     * -1 marks everything pending until the constructor sets 0x1.
     */
    public long mDirtyFlags = -1L;

    public ItemWishBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemWishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0, 2 and 1 feed layoutWish, tv_content and tv_text. Slots 3 and 4 (iv_arrow,
        // split_message_center) are mapped but not passed on.
        super(bindingComponent, root
                , (ConstraintLayout) bindings[0]
                , (EmojiAppCompatTextView) bindings[2]
                , (TextView) bindings[1]
        );
        // Tag cleared through layoutWish because it is the same view as the root.
        this.layoutWish.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this never asks for a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
