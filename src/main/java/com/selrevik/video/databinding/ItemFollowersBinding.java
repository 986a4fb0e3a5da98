/*
 * Gives callers typed references to the four id-carrying views of layout item_followers and holds
 * the user variable. setUser is left to the subclass, which turns it into a deferred rebind. Rows
 * are made with the three-argument inflate or with bind on an already inflated view.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * A row of the followers / following lists; the user variable shows its nick.
 */
public abstract class ItemFollowersBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivIcon;

  @NonNull
  public final android.widget.TextView tvNick;

  @NonNull
  public final android.widget.TextView tvSignature;

  @NonNull
  public final android.widget.TextView tvFollowing;

  @Bindable
  protected com.selrevik.video.bean.parcel.User mUser;

  public ItemFollowersBinding(Object _bindingComponent, View _root, com.facebook.drawee.view.SimpleDraweeView ivIcon, android.widget.TextView tvNick, android.widget.TextView tvSignature, android.widget.TextView tvFollowing) {
    super(_bindingComponent, _root, 0);
    this.ivIcon = ivIcon;
    this.tvNick = tvNick;
    this.tvSignature = tvSignature;
    this.tvFollowing = tvFollowing;
  }

  public abstract void setUser(@Nullable com.selrevik.video.bean.parcel.User user);

  @Nullable
  public com.selrevik.video.bean.parcel.User getUser() {
    return mUser;
  }

  @NonNull
  public static ItemFollowersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the caller adds the row itself, as an adapter does.
    return DataBindingUtil.inflate(inflater, R.layout.item_followers, root, attachToRoot);
  }

  @NonNull
  public static ItemFollowersBinding bind(@NonNull View view) {
    return (ItemFollowersBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_followers);
  }
}
