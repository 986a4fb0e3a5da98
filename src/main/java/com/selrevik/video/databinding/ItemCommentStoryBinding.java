/*
 * Declares the data-binding contract for the comment-story item layout: thirteen view fields, one
 * user variable and static factories. DataBindingUtil builds the concrete subclass from the layout
 * id, and that subclass passes the views in through the constructor. Callers then hand over the
 * user through setUser, whose implementation decides what gets redrawn.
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
 * A story of the user page (a comment on a show); the user variable shows its nick.
 */
public abstract class ItemCommentStoryBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivIcon;

  @NonNull
  public final android.widget.TextView nick;

  @NonNull
  public final com.selrevik.video.view.MedalListLayout medalView;

  @NonNull
  public final android.widget.TextView storyTime;

  @NonNull
  public final com.selrevik.video.view.ExpandableTextView text;

  @NonNull
  public final android.widget.LinearLayout videoLayout;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivVideoCover;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView description;

  @NonNull
  public final android.widget.LinearLayout commentLayout;

  @NonNull
  public final android.widget.ImageView star;

  @NonNull
  public final android.widget.TextView likeCount;

  @NonNull
  public final android.widget.TextView commentCount;

  /**
   * Backing store for the user variable, read by getUser and written by the subclass's setUser.
   */
  @Bindable
  protected com.selrevik.video.bean.parcel.User mUser;

  public ItemCommentStoryBinding(Object _bindingComponent, View _root, com.facebook.drawee.view.SimpleDraweeView ivIcon, android.widget.TextView nick, com.selrevik.video.view.MedalListLayout medalView, android.widget.TextView storyTime, com.selrevik.video.view.ExpandableTextView text, android.widget.LinearLayout videoLayout, com.facebook.drawee.view.SimpleDraweeView ivVideoCover, android.widget.TextView title, android.widget.TextView description, android.widget.LinearLayout commentLayout, android.widget.ImageView star, android.widget.TextView likeCount, android.widget.TextView commentCount) {
    // The 0 is the count of observable local fields, so no field of the user is watched for
    // changes.
    super(_bindingComponent, _root, 0);
    this.ivIcon = ivIcon;
    this.nick = nick;
    this.medalView = medalView;
    this.storyTime = storyTime;
    this.text = text;
    this.videoLayout = videoLayout;
    this.ivVideoCover = ivVideoCover;
    this.title = title;
    this.description = description;
    this.commentLayout = commentLayout;
    this.star = star;
    this.likeCount = likeCount;
    this.commentCount = commentCount;
  }

  /**
   * The subclass stores the user, marks the binding dirty and requests a rebind.
   */
  public abstract void setUser(@Nullable com.selrevik.video.bean.parcel.User user);

  @Nullable
  public com.selrevik.video.bean.parcel.User getUser() {
    return mUser;
  }

  @NonNull
  public static ItemCommentStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil inflates the layout and builds its binding from the layout id; attachToRoot
    // chooses whether the view is added to root, while root still supplies layout params either
    // way.
    return DataBindingUtil.inflate(inflater, R.layout.item_comment_story, root, attachToRoot);
  }

  @NonNull
  public static ItemCommentStoryBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default binding component.
    return (ItemCommentStoryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_comment_story);
  }
}
