/*
 * Builds the like-comment row's binding from an inflated view. mapBindings fills an 8-slot array
 * from the id table, and the private constructor casts slots 1 to 7 into the base fields.
 * invalidateAll then sets the one dirty bit and requests a rebind. Nothing is bound from data, so
 * executeBindings only clears the flag, and hasPendingBindings turns false after it.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ItemMessageLikeCommentBinding with 8 slots: the root at 0 and the views with ids at 1 to 7. It has no variables
 * or expressions.
 */
public class ItemMessageLikeCommentBindingImpl extends ItemMessageLikeCommentBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots must match the casts below: iv_icon at 1 is a SimpleDraweeView, layout_medal_list
        // at 3 a MedalListLayout, dots at 4 a plain View, and comment at 5 an ExpandableTextView.
        // nick at 2, reply at 6 and reply_time at 7 are TextViews.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_icon, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.nick, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.layout_medal_list, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.dots, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.comment, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.reply, 6);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.reply_time, 7);
    }

    public ItemMessageLikeCommentBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The size 8 is slot 0 for the root plus the seven ids above; it must exceed the largest
        // slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ItemMessageLikeCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is cast only to View, so any root type passes. The other slots throw
        // ClassCastException if the layout holds another view type.
        super(bindingComponent, root
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.selrevik.video.view.MedalListLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (com.selrevik.video.view.ExpandableTextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can return it.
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id because the row declares no variables.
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
     * All bits set at first, 0x1 after the constructor's invalidateAll, and 0 once executeBindings
     * has run.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
