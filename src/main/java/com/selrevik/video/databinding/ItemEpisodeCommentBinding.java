/*
 * Gives callers typed references to the fifteen id-carrying views of layout item_episode_comment,
 * plus the comment variable. The subclass constructor fills the view references once. A row is
 * made by inflate, which passes the layout to DataBindingUtil, or by bind on a view already
 * inflated from that layout. Both return the layout's concrete binding. setComment is abstract, so
 * the concrete binding decides how a comment reaches the views; getComment only reads back the
 * stored field.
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
 * A row of the comment list: avatar with VIP crown and wreath, nick, VIP badge, medals, text, time, reply icon, like, up to three replies and the reply count.
 */
public abstract class ItemEpisodeCommentBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivIcon;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivIconWreath;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivIconCrown;

  @NonNull
  public final android.widget.TextView tvNick;

  @NonNull
  public final android.widget.ImageView ivVip;

  @NonNull
  public final com.selrevik.video.view.MedalListLayout layoutMedalList;

  @NonNull
  public final com.selrevik.video.view.ExpandableTextView tvContent;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.ImageView ivComment;

  @NonNull
  public final android.widget.ImageView ivLike;

  @NonNull
  public final android.widget.TextView tvLike;

  @NonNull
  public final android.widget.TextView tvSubComment1;

  @NonNull
  public final android.widget.TextView tvSubComment2;

  @NonNull
  public final android.widget.TextView tvSubComment3;

  @NonNull
  public final android.widget.TextView tvSubCommentCount;

  public ItemEpisodeCommentBinding(Object _bindingComponent, View _root, com.facebook.drawee.view.SimpleDraweeView ivIcon, com.facebook.drawee.view.SimpleDraweeView ivIconWreath, com.facebook.drawee.view.SimpleDraweeView ivIconCrown, android.widget.TextView tvNick, android.widget.ImageView ivVip, com.selrevik.video.view.MedalListLayout layoutMedalList, com.selrevik.video.view.ExpandableTextView tvContent, android.widget.TextView tvTime, android.widget.ImageView ivComment, android.widget.ImageView ivLike, android.widget.TextView tvLike, android.widget.TextView tvSubComment1, android.widget.TextView tvSubComment2, android.widget.TextView tvSubComment3, android.widget.TextView tvSubCommentCount) {
    // The zero is the number of observable fields the binding tracks. None are tracked, so a
    // change inside an EpComment reaches the row only when setComment is called again.
    super(_bindingComponent, _root, 0);
    this.ivIcon = ivIcon;
    this.ivIconWreath = ivIconWreath;
    this.ivIconCrown = ivIconCrown;
    this.tvNick = tvNick;
    this.ivVip = ivVip;
    this.layoutMedalList = layoutMedalList;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.ivComment = ivComment;
    this.ivLike = ivLike;
    this.tvLike = tvLike;
    this.tvSubComment1 = tvSubComment1;
    this.tvSubComment2 = tvSubComment2;
    this.tvSubComment3 = tvSubComment3;
    this.tvSubCommentCount = tvSubCommentCount;
  }

  @Bindable
  protected com.selrevik.video.bean.parcel.EpComment mComment;

  public abstract void setComment(@Nullable com.selrevik.video.bean.parcel.EpComment comment);

  @Nullable
  public com.selrevik.video.bean.parcel.EpComment getComment() {
    return mComment;
  }

  @NonNull
  public static ItemEpisodeCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params and the caller adds the row
    // itself, as a RecyclerView adapter needs.
    return DataBindingUtil.inflate(inflater, R.layout.item_episode_comment, root, attachToRoot);
  }

  @NonNull
  public static ItemEpisodeCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params until the
    // row is added to a container.
    return DataBindingUtil.inflate(inflater, R.layout.item_episode_comment, null, false);
  }

  @NonNull
  public static ItemEpisodeCommentBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from item_episode_comment, so that the registered
    // binding for that layout is what comes back.
    return (ItemEpisodeCommentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_episode_comment);
  }
}
