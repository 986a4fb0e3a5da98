/*
 * Declares the icon, body text and time views of a medal, wish or system message row, with no
 * bindable values. Callers set the views by hand through the public fields. A binding comes from
 * inflate, which builds item_message_medal, or from bind on an existing view of that layout.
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
 * A medal, wish or system message row: icon, text and time.
 */
public abstract class ItemMessageMedalBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final com.selrevik.video.view.ExpandableTextView msgBody;

  @NonNull
  public final android.widget.TextView msgTime;

  public ItemMessageMedalBinding(Object _bindingComponent, View _root, android.widget.ImageView ivIcon, com.selrevik.video.view.ExpandableTextView msgBody, android.widget.TextView msgTime) {
    // The 0 means the base class watches no observable fields for this row.
    super(_bindingComponent, _root, 0);
    this.ivIcon = ivIcon;
    this.msgBody = msgBody;
    this.msgTime = msgTime;
  }

  @NonNull
  public static ItemMessageMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // params.
    return DataBindingUtil.inflate(inflater, R.layout.item_message_medal, root, attachToRoot);
  }

  @NonNull
  public static ItemMessageMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams come from the root's layout_ attributes, and the view
    // stays detached.
    return DataBindingUtil.inflate(inflater, R.layout.item_message_medal, null, false);
  }

  @NonNull
  public static ItemMessageMedalBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an item_message_medal layout, since bind picks
    // the binding class by that layout id.
    return (ItemMessageMedalBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_message_medal);
  }
}
