/*
 * Turns a fragment_profile_list view tree into its binding. mapBindings fills a 14-slot array,
 * with the root at 0 and the thirteen views with ids at 1 to 13, and the private constructor hands
 * slots 1 to 13 to the parent in order. The root is cast to ConstraintLayout before its layout tag
 * is cleared. With no expressions, the dirty flag only records whether a rebind is pending, and
 * setVariable stores nothing.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding with 13 slots: the root at 0 and the views with ids at 1 to 12. It has no variables
 * or expressions.
 */
public class FragmentProfileListBindingImpl extends FragmentProfileListBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen entries; each value is the bindings index whose cast in the constructor must
        // match that view's class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.dv_avatar, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.group_medal, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_coin, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_message, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_vip, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_vip_expired_arrow, 6);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.layout_medal_list, 7);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.recycler_view, 8);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.refresh_layout, 9);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_coin, 10);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_nick, 11);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_vip_expired, 12);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_scan, 13);
    }

    public FragmentProfileListBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 14 is the root plus thirteen mapped views; the count must be larger than the highest
        // slot, 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private FragmentProfileListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.selrevik.video.view.MedalListLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Makes this binding the root's tag after the layout tag is cleared, so the root maps back
        // to this object.
        setRootTag(root);
        // Sets the flag to 1 and asks for a rebind; the rebind only clears the flag.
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
        // Nothing is stored and the id is not checked, so every call returns true.
        boolean variableSet = true;
            return variableSet;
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
     * Runs after super(...) returns, so the constructor's invalidateAll still sets the final
     * value.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
