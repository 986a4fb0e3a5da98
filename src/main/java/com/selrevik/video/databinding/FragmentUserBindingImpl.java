/*
 * Builds the user-page binding from an inflated fragment_user tree. mapBindings fills 35 slots,
 * with the root at 0 and one slot per id in sViewsWithIds, and the private constructor casts slots
 * 1 to 34 in order into the parent's 34 fields. Slot order links the id table to the fields:
 * app_bar at 1 goes to a, vip_badge at 2 to b, and layout_followers at 3 to e. With no
 * expressions, the dirty flag only marks whether a rebind is pending.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FragmentUserBinding with 35 slots: the root at 0 and the views with ids at 1 to 34. It has no variables
 * or expressions.
 */
public class FragmentUserBindingImpl extends FragmentUserBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 34 values run from 1 to 34 without gaps, and each must match the cast at the same
        // index in the constructor; for example, view_pager at 30 is cast to ViewPager2 and stored
        // in F.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.app_bar, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.vip_badge, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.layout_followers, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_followers_count, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.layout_following, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_following_count, 6);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.group_medal, 7);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_back, 8);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_toolbar_avatar, 9);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_options, 10);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_avatar, 11);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_crown, 12);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_wreath, 13);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_medal_title, 14);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.avatar_border, 15);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.vip_avatar_border, 16);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.medal_list, 17);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.toolbar_user, 18);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tab_header, 19);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tab_pinned, 20);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.toolbar_bar, 21);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.collapsing_layout, 22);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.header_bg, 23);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_toolbar_nick, 24);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_coins, 25);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_follow, 26);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_user_desc, 27);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_nick, 28);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_signature, 29);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.view_pager, 30);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.top_header, 31);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.bottom_header, 32);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.toolbar, 33);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.toolbar_shadow, 34);
    }

    public FragmentUserBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 35 is the root plus 34 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, null, sViewsWithIds));
    }
    private FragmentUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in slot order; a view missing from the tree leaves its slot null, and that
        // null reaches the field.
        super(bindingComponent, root
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[11]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[12]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (com.selrevik.video.view.MedalListLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (com.google.android.material.tabs.TabLayout) bindings[19]
            , (com.google.android.material.tabs.TabLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[21]
            , (com.selrevik.video.wigets.NestedCollapsingToolbarLayout) bindings[22]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (androidx.viewpager2.widget.ViewPager2) bindings[30]
            , (android.widget.FrameLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (android.view.View) bindings[34]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Tags the root with this binding after its layout tag was cleared.
        setRootTag(root);
        // Starts the flag cycle: 1 now, then 0 once the scheduled executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Writes under the binding's own lock, the same one hasPendingBindings reads under.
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
        // Declares no variables, so every id is refused.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so nothing is marked dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    /**
     * All ones until the constructor's invalidateAll; Java runs this initializer after super(...)
     * returns.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
