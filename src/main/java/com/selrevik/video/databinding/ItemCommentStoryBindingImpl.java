/*
 * Implements the comment-story binding: the static id table tells mapBindings where each view
 * goes, and the constructor hands those views to the parent's fields. One dirty-flag word is
 * shared by setUser, invalidateAll and executeBindings. The first two set bit 0x1 and request a
 * rebind; executeBindings clears the word and copies the user's nick into the nick view.
 * setVariable refuses every id, so the user arrives only through setUser.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ItemCommentStoryBinding with 14 slots: the root at 0 and the views with ids at 1 to 13. It has the variable user.
 */
public class ItemCommentStoryBindingImpl extends ItemCommentStoryBinding  {

    /**
     * A slot change here must match the cast at that index in the private constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_icon, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.nick, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.medal_view, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.story_time, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.text, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.video_layout, 6);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_video_cover, 7);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.title, 8);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.description, 9);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.comment_layout, 10);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.star, 11);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.like_count, 12);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.comment_count, 13);
    }

    public ItemCommentStoryBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The null argument means no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private ItemCommentStoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.selrevik.video.view.MedalListLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.selrevik.video.view.ExpandableTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // The layout tag read during mapping was cleared above; the root is now tagged with this
        // binding so later lookups on the view find this instance.
        setRootTag(root);
        // Makes the first pass show the current user, or an empty nick while none is set.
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
    public void setUser(@Nullable com.selrevik.video.bean.parcel.User user) {
        // The field is written before the flag is raised, so the rebind it triggers reads the new
        // user.
        this.mUser = user;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before mUser is read, so a setUser racing with this
            // pass raises the bit again and gets its own rebind.
            mDirtyFlags = 0;
        }
        com.selrevik.video.bean.parcel.User user = mUser;
        // Example: a user whose nick is "abc" shows abc; a null user passes null to setText, which
        // leaves the view empty.
        nick.setText(user == null ? null : user.getNick());
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
