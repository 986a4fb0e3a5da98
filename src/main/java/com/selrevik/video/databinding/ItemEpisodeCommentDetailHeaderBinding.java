/*
 * Gives callers typed references to the twelve id-carrying views of layout
 * item_episode_comment_detail_header, plus the comment variable. This is the comment shown above
 * its replies. Unlike the reply row, delete here is a TextView, named tvDelete. The subclass
 * constructor fills the fields once. inflate and bind return the concrete binding through
 * DataBindingUtil, and getComment returns what setComment stored.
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
 * The comment on top of the comment sheet's replies: avatar with VIP crown and wreath, nick, VIP badge, medals, text, time, reply, delete and like.
 */
public abstract class ItemEpisodeCommentDetailHeaderBinding extends ViewDataBinding {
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
  public final android.widget.TextView tvReply;

  @NonNull
  public final android.widget.TextView tvDelete;

  @NonNull
  public final android.widget.ImageView ivLike;

  @NonNull
  public final android.widget.TextView tvLike;

  public ItemEpisodeCommentDetailHeaderBinding(Object _bindingComponent, View _root, com.facebook.drawee.view.SimpleDraweeView ivIcon, com.facebook.drawee.view.SimpleDraweeView ivIconWreath, com.facebook.drawee.view.SimpleDraweeView ivIconCrown, android.widget.TextView tvNick, android.widget.ImageView ivVip, com.selrevik.video.view.MedalListLayout layoutMedalList, com.selrevik.video.view.ExpandableTextView tvContent, android.widget.TextView tvTime, android.widget.TextView tvReply, android.widget.TextView tvDelete, android.widget.ImageView ivLike, android.widget.TextView tvLike) {
    // Zero tracked observable fields, so a changed EpComment shows only after setComment is called
    // again.
    super(_bindingComponent, _root, 0);
    this.ivIcon = ivIcon;
    this.ivIconWreath = ivIconWreath;
    this.ivIconCrown = ivIconCrown;
    this.tvNick = tvNick;
    this.ivVip = ivVip;
    this.layoutMedalList = layoutMedalList;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvReply = tvReply;
    this.tvDelete = tvDelete;
    this.ivLike = ivLike;
    this.tvLike = tvLike;
  }

  @Bindable
  protected com.selrevik.video.bean.parcel.EpComment mComment;

  public abstract void setComment(@Nullable com.selrevik.video.bean.parcel.EpComment comment);

  @Nullable
  public com.selrevik.video.bean.parcel.EpComment getComment() {
    return mComment;
  }

  @NonNull
  public static ItemEpisodeCommentDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the caller adds the returned root; the parent only supplies layout
    // params.
    return DataBindingUtil.inflate(inflater, R.layout.item_episode_comment_detail_header, root, attachToRoot);
  }

  @NonNull
  public static ItemEpisodeCommentDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params.
    return DataBindingUtil.inflate(inflater, R.layout.item_episode_comment_detail_header, null, false);
  }

  @NonNull
  public static ItemEpisodeCommentDetailHeaderBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from item_episode_comment_detail_header.
    return (ItemEpisodeCommentDetailHeaderBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_episode_comment_detail_header);
  }
}
