/*
 * Maps the comment page's seven views into slots 1 to 7 through the static table. mapBindings
 * fills an 8-element array from the inflated tree, and the constructor hands each cast slot to the
 * base constructor. A single dirty bit is the only state. There are no variables, so a binding
 * pass only clears that bit.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FragmentCommentBinding with 8 slots: the root at 0 and the views with ids at 1 to 7.
 */
public class FragmentCommentBindingImpl extends FragmentCommentBinding  {

    /**
     * Slot numbers follow the layout, from refresh_layout at 1 to send_button at 7. Slot 0 is the
     * root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.refresh_layout, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.recycler_view, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.loading_view, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.layout_input, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.emoji_button, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.comment_input, 6);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.send_button, 7);
    }

    public FragmentCommentBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 8 is the highest slot, 7, plus one. The null means there are no included layouts. A new
        // view needs a table entry, a larger size here and a cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the cast order and the slot order agree, 1 to 7, because the base parameters follow
        // the layout order.
        super(bindingComponent, root
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.selrevik.video.view.PageLoadingView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.vanniktech.emoji.EmojiEditText) bindings[6]
            , (android.widget.ImageView) bindings[7]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Ties the root view to this binding, so getBinding on the root returns it.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass. It stays pending until the first
        // executeBindings.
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
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to push into the views. Clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
