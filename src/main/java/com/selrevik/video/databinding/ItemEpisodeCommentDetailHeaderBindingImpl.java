/*
 * Connects an EpComment to the header above the replies. The constructor maps each id-carrying
 * view into a slot via sViewsWithIds and passes the slots to the parent's fields. setComment
 * writes the like count and like icon into the views right away. invalidateAll, hasPendingBindings
 * and executeBindings only raise, test and clear a single dirty flag. The other views are not set
 * here.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ItemEpisodeCommentDetailHeaderBinding with 13 slots: the root at 0 and the views with ids at 1 to 12.
 */
public class ItemEpisodeCommentDetailHeaderBindingImpl extends ItemEpisodeCommentDetailHeaderBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Indices must match the bindings[] casts and the slot count of 13. tv_delete is slot 10
        // and is cast to TextView, unlike iv_delete in the reply row.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_icon, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_icon_wreath, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_icon_crown, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_nick, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_vip, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.layout_medal_list, 6);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_content, 7);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_time, 8);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_reply, 9);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_delete, 10);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_like, 11);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_like, 12);
    }

    public ItemEpisodeCommentDetailHeaderBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings fills 13 slots, with the root at 0 and no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ItemEpisodeCommentDetailHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.selrevik.video.view.MedalListLayout) bindings[6]
            , (com.selrevik.video.view.ExpandableTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Tagging the root with this binding lets a later bind on the same view return this
        // instance.
        setRootTag(root);
        // Replaces the all-ones starting value with one flag and schedules the first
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
            // Raised only by invalidateAll; setComment writes views without touching the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setComment(@Nullable com.selrevik.video.bean.parcel.EpComment comment) {
        this.mComment = comment;
        bindComment(comment);
    }

    /** The layout's expressions: the like state and count. */
    private void bindComment(@Nullable com.selrevik.video.bean.parcel.EpComment comment) {
        // A null comment leaves the previous like count and icon in place.
        if (comment == null) return;
        tvLike.setText(String.valueOf(comment.getLikeCount()));
        // Only a like value of exactly 1 selects ic_like; for example, 0 selects ic_like_empty.
        ivLike.setImageResource(comment.getLike() == 1
            ? com.selrevik.video.ol.R.drawable.ic_like : com.selrevik.video.ol.R.drawable.ic_like_empty);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Rejects every id, so setComment is the only way to set the comment.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resets the flag and writes no views.
            mDirtyFlags = 0;
        }
    }
    /**
     * Initialized to all bits; overwritten with 1 by the constructor's invalidateAll.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
