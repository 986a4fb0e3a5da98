/*
 * Creates the reply row's binding from an inflated view and keeps the like views in step with the
 * EpComment passed to setComment. mapBindings fills an 11-slot array from the id table, and the
 * private constructor casts slots 1 to 10 into the base fields. invalidateAll then requests a
 * first rebind. setComment writes likeCount and likeIcon at once on the calling thread and leaves
 * mDirtyFlags untouched, so executeBindings, which only clears the flag, never repeats that work.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ItemMessageCommentBinding with 11 slots: the root at 0 and the views with ids at 1 to 10. It has no variables
 * or expressions.
 */
public class ItemMessageCommentBindingImpl extends ItemMessageCommentBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot order drives the casts below: iv_icon at 1 is a SimpleDraweeView, layout_medal_list
        // at 3 a MedalListLayout, comment at 4 an ExpandableTextView, and like_icon at 8 an
        // ImageView. The other six are TextViews.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_icon, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.layer, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.layout_medal_list, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.comment, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.reply_content, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.reply_time, 6);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.reply, 7);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.like_icon, 8);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.like_count, 9);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tip, 10);
    }

    public ItemMessageCommentBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The size 11 is slot 0 for the root plus the ten ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private ItemMessageCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.selrevik.video.view.MedalListLayout) bindings[3]
            , (com.selrevik.video.view.ExpandableTextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) returns it for a
        // recycled row.
        setRootTag(root);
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
        // The field is stored even when comment is null, so getComment then returns null. The like
        // views below keep whatever they last showed, which a reused row may still display.
        this.mComment = comment;
        // The layout shows the reply's like state and count.
        if (comment != null) {
            // The count is turned into text with String.valueOf; for example, a like count of 12
            // shows as 12.
            likeCount.setText(String.valueOf(comment.getLikeCount()));
            // Only a getLike() of exactly 1 picks ic_like; 0 or any other value picks
            // ic_like_empty.
            likeIcon.setImageResource(comment.getLike() == 1
                ? com.selrevik.video.ol.R.drawable.ic_like : com.selrevik.video.ol.R.drawable.ic_like_empty);
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id, so the comment cannot be set through setVariable; callers
        // must use setComment.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set at first, 0x1 after the constructor's invalidateAll, and cleared by
     * executeBindings; setComment never changes it.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
