/*
 * Declares the six views of a new-follower message row with no bindable values, so callers fill
 * them by hand through the public fields. A binding comes from inflate, which builds the
 * item_message_follow layout, or from bind on a view already built from it.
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
 * A new-follower row: avatar, nick, medals, the text and time.
 */
public abstract class ItemMessageFollowBinding extends ViewDataBinding {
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
  public final android.widget.TextView follow;

  public ItemMessageFollowBinding(Object _bindingComponent, View _root, com.facebook.drawee.view.SimpleDraweeView ivIcon, android.widget.TextView nick, com.selrevik.video.view.MedalListLayout layoutMedalList, android.view.View dots, com.selrevik.video.view.ExpandableTextView comment, android.widget.TextView follow) {
    // The 0 means the base class watches no observable fields for this row.
    super(_bindingComponent, _root, 0);
    this.ivIcon = ivIcon;
    this.nick = nick;
    this.layoutMedalList = layoutMedalList;
    this.dots = dots;
    this.comment = comment;
    this.follow = follow;
  }

  @NonNull
  public static ItemMessageFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // params.
    return DataBindingUtil.inflate(inflater, R.layout.item_message_follow, root, attachToRoot);
  }

  @NonNull
  public static ItemMessageFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams are built from the root's layout_ attributes, and the
    // view stays detached.
    return DataBindingUtil.inflate(inflater, R.layout.item_message_follow, null, false);
  }

  @NonNull
  public static ItemMessageFollowBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an item_message_follow layout, because bind
    // chooses the binding class by that layout id.
    return (ItemMessageFollowBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_message_follow);
  }
}
