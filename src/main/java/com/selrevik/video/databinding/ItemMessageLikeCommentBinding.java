/*
 * Declares the seven views of a row that reports a like on the user's comment, with no bindable
 * values. Callers fill the views by hand through the public fields. A binding comes from inflate,
 * which builds item_message_like_comment, or from bind on a view already inflated from that
 * layout.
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
 * A like-my-comment row: avatar, nick, medals, the text, the liked comment and time.
 */
public abstract class ItemMessageLikeCommentBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivIcon;

  @NonNull
  public final android.widget.TextView nick;

  @NonNull
  public final com.selrevik.video.view.MedalListLayout layoutMedalList;

  @NonNull
  public final android.view.View dots;

  @NonNull
  public final com.selrevik.video.view.ExpandableTextView comment;

  @NonNull
  public final android.widget.TextView reply;

  @NonNull
  public final android.widget.TextView replyTime;

  public ItemMessageLikeCommentBinding(Object _bindingComponent, View _root, com.facebook.drawee.view.SimpleDraweeView ivIcon, android.widget.TextView nick, com.selrevik.video.view.MedalListLayout layoutMedalList, android.view.View dots, com.selrevik.video.view.ExpandableTextView comment, android.widget.TextView reply, android.widget.TextView replyTime) {
    // The 0 means no observable fields are watched, so nothing here triggers a rebind on its own.
    super(_bindingComponent, _root, 0);
    this.ivIcon = ivIcon;
    this.nick = nick;
    this.layoutMedalList = layoutMedalList;
    this.dots = dots;
    this.comment = comment;
    this.reply = reply;
    this.replyTime = replyTime;
  }

  @NonNull
  public static ItemMessageLikeCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // params.
    return DataBindingUtil.inflate(inflater, R.layout.item_message_like_comment, root, attachToRoot);
  }

  @NonNull
  public static ItemMessageLikeCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams are built from the root's layout_ attributes, and the
    // row comes back detached.
    return DataBindingUtil.inflate(inflater, R.layout.item_message_like_comment, null, false);
  }

  @NonNull
  public static ItemMessageLikeCommentBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an item_message_like_comment layout, since bind
    // chooses the binding class by that layout id.
    return (ItemMessageLikeCommentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_message_like_comment);
  }
}
