/*
 * Declares the views of a reply message row and one bindable value, the EpComment held in
 * mComment. The subclass's setComment fills it and getComment returns it. Callers get a binding
 * from inflate, with or without a parent, or from bind on a view already built from
 * item_message_comment. They then reach the ten views through the public final fields.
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
 * A reply-to-me row: avatar, nick, medals, the reply, the replied comment, time, like, reply and
 * select; the comment variable is the reply.
 */
public abstract class ItemMessageCommentBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivIcon;

  @NonNull
  public final android.widget.TextView layer;

  @NonNull
  public final com.selrevik.video.view.MedalListLayout layoutMedalList;

  @NonNull
  public final com.selrevik.video.view.ExpandableTextView comment;

  @NonNull
  public final android.widget.TextView replyContent;

  @NonNull
  public final android.widget.TextView replyTime;

  @NonNull
  public final android.widget.TextView reply;

  @NonNull
  public final android.widget.ImageView likeIcon;

  @NonNull
  public final android.widget.TextView likeCount;

  @NonNull
  public final android.widget.TextView tip;

  public ItemMessageCommentBinding(Object _bindingComponent, View _root, com.facebook.drawee.view.SimpleDraweeView ivIcon, android.widget.TextView layer, com.selrevik.video.view.MedalListLayout layoutMedalList, com.selrevik.video.view.ExpandableTextView comment, android.widget.TextView replyContent, android.widget.TextView replyTime, android.widget.TextView reply, android.widget.ImageView likeIcon, android.widget.TextView likeCount, android.widget.TextView tip) {
    // The 0 tells the base class there are no observable fields to watch; mComment is a plain
    // reference, not an observable.
    super(_bindingComponent, _root, 0);
    this.ivIcon = ivIcon;
    this.layer = layer;
    this.layoutMedalList = layoutMedalList;
    this.comment = comment;
    this.replyContent = replyContent;
    this.replyTime = replyTime;
    this.reply = reply;
    this.likeIcon = likeIcon;
    this.likeCount = likeCount;
    this.tip = tip;
  }

  @Bindable
  protected com.selrevik.video.bean.parcel.EpComment mComment;

  public abstract void setComment(@Nullable com.selrevik.video.bean.parcel.EpComment comment);

  @Nullable
  public com.selrevik.video.bean.parcel.EpComment getComment() {
    // Returns the last value passed to setComment, or null if it was never called.
    return mComment;
  }

  @NonNull
  public static ItemMessageCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // params.
    return DataBindingUtil.inflate(inflater, R.layout.item_message_comment, root, attachToRoot);
  }

  @NonNull
  public static ItemMessageCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no LayoutParams from the root's layout_
    // attributes, and the view comes back unattached.
    return DataBindingUtil.inflate(inflater, R.layout.item_message_comment, null, false);
  }

  @NonNull
  public static ItemMessageCommentBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an item_message_comment layout, since bind
    // chooses the binding class by that layout id.
    return (ItemMessageCommentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_message_comment);
  }
}
