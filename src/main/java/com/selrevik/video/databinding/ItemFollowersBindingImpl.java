/*
 * Binds a User to a follower row through the normal deferred cycle. setUser stores the user,
 * raises the dirty flag and schedules a rebind. executeBindings later clears the flag and writes
 * the nick. Only tvNick is filled from the user here.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ItemFollowersBinding with 5 slots: the root at 0 and the views with ids at 1 to 4. It has the variable user.
 */
public class ItemFollowersBindingImpl extends ItemFollowersBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_icon, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_nick, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_signature, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_following, 4);
    }

    public ItemFollowersBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ItemFollowersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        ((android.view.View) bindings[0]).setTag(null);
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
    public void setUser(@Nullable com.selrevik.video.bean.parcel.User user) {
        this.mUser = user;
        synchronized(this) {
            // Raising the flag makes hasPendingBindings return true until the scheduled
            // executeBindings runs.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Rejects every id, so generic variable setting never reaches setUser.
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
        // The flag is cleared before mUser is read, so a setUser arriving after this point
        // schedules another rebind.
        com.selrevik.video.bean.parcel.User user = mUser;
        // A null user sets null text, which a TextView shows as empty.
        tvNick.setText(user == null ? null : user.getNick());
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
