/*
 * Fills FragmentCommentDetailBinding from a 15-slot array. The static table places each of the
 * fourteen views with ids at slots 1 to 14, and mapBindings walks the inflated tree into that
 * array. The private constructor then casts slots into the base class's 28 parameters, reusing
 * slots for the extra names. A binding pass clears the single dirty bit and writes nothing to the
 * views.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FragmentCommentDetailBinding with 15 slots: the root at 0 and the views with ids at 1 to 14; the
 * other names of a view take the same slot.
 */
public class FragmentCommentDetailBindingImpl extends FragmentCommentDetailBinding  {

    /**
     * Keys are view ids and values are slots, numbered in layout order from title_bar at 1 to
     * keyboard_space at 14.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.title_bar, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_back, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_title, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_close, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.title_divider, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.layout_emoji, 6);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.refresh_layout, 7);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.recycler_view, 8);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.loading_view, 9);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.layout_input, 10);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_switch, 11);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.emoji_input, 12);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_send, 13);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.keyboard_space, 14);
    }

    public FragmentCommentDetailBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 15 is the highest slot, 14, plus one. The null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private FragmentCommentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first fourteen casts read slots 1 to 14 in order. After that, the casts reuse slots:
        // 12 twice, then 13 and 11, then 2, 4, 12, 10, 11, 6, 3, 5, 14 and 13 for a to k. Every
        // cast of a slot must fit that view's real class, or construction throws
        // ClassCastException.
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.selrevik.video.view.PageLoadingView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.vanniktech.emoji.EmojiEditText) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[14]
            , (com.vanniktech.emoji.EmojiEditText) bindings[12]
            , (com.vanniktech.emoji.EmojiEditText) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.vanniktech.emoji.EmojiEditText) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[13]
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
    public void setComment(@Nullable com.selrevik.video.bean.parcel.EpComment comment) {
        // Kept so that getComment returns it.
        this.mComment = comment;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is refused, so the comment can be set only through setComment, not through a
        // generic variable id.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state; no view is written.
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
