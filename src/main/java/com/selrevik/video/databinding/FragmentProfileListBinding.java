/*
 * Exposes the profile tab's avatar, nickname, coin, VIP, medal, scan and list views as final typed
 * fields. inflate creates the hierarchy through the data binding library, and bind attaches to a
 * view already inflated from fragment_profile_list. In both cases the library's generated subclass
 * maps the views and calls the constructor with them in field order.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * Binding of layout/fragment_profile_list. It has no variables.
 */
public abstract class FragmentProfileListBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView dvAvatar;

  @NonNull
  public final androidx.constraintlayout.widget.Group groupMedal;

  @NonNull
  public final android.widget.ImageView ivCoin;

  @NonNull
  public final android.widget.ImageView ivMessage;

  @NonNull
  public final android.widget.ImageView ivVip;

  @NonNull
  public final android.widget.ImageView ivVipExpiredArrow;

  @NonNull
  public final com.selrevik.video.view.MedalListLayout layoutMedalList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;

  @NonNull
  public final android.widget.TextView tvCoin;

  @NonNull
  public final android.widget.TextView tvNick;

  @NonNull
  public final android.widget.TextView tvVipExpired;

  @NonNull
  public final android.widget.ImageView ivScan;

  /**
   * Parameter order must match the slot order the subclass passes, dvAvatar from slot 1 through
   * ivScan from slot 13; a swap puts a view in the wrong field or fails the cast.
   */
  public FragmentProfileListBinding(Object _bindingComponent, View _root, com.facebook.drawee.view.SimpleDraweeView dvAvatar, androidx.constraintlayout.widget.Group groupMedal, android.widget.ImageView ivCoin, android.widget.ImageView ivMessage, android.widget.ImageView ivVip, android.widget.ImageView ivVipExpiredArrow, com.selrevik.video.view.MedalListLayout layoutMedalList, androidx.recyclerview.widget.RecyclerView recycler, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh, android.widget.TextView tvCoin, android.widget.TextView tvNick, android.widget.TextView tvVipExpired, android.widget.ImageView ivScan) {
    // Zero observable fields: nothing here is registered for change callbacks.
    super(_bindingComponent, _root, 0);
    this.dvAvatar = dvAvatar;
    this.groupMedal = groupMedal;
    this.ivCoin = ivCoin;
    this.ivMessage = ivMessage;
    this.ivVip = ivVip;
    this.ivVipExpiredArrow = ivVipExpiredArrow;
    this.layoutMedalList = layoutMedalList;
    this.recycler = recycler;
    this.refresh = refresh;
    this.tvCoin = tvCoin;
    this.tvNick = tvNick;
    this.tvVipExpired = tvVipExpired;
    this.ivScan = ivScan;
  }

  @NonNull
  public static FragmentProfileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the library binds the views just added to root, so the result is
    // still this layout's binding and not the parent.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_profile_list, root, attachToRoot);
  }

  @NonNull
  public static FragmentProfileListBinding bind(@NonNull View view) {
    // Uses the default component set through DataBindingUtil, if one is set.
    return (FragmentProfileListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_profile_list);
  }
}
