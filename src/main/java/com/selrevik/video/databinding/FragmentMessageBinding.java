/*
 * Holds typed references to the message screen's views so callers skip findViewById. The static
 * inflate and bind methods pass the layout id to the data binding library, which builds the
 * concrete subclass, maps each view by id and passes them to this constructor. The fields are
 * final and set only there, so they keep pointing at the same views for the binding's whole life.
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
 * Message centre: back, the list, and the reply input bar with its emoji button, input and send button.
 */
public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout inputContainer;

  @NonNull
  public final android.widget.ImageView emojiButton;

  @NonNull
  public final com.vanniktech.emoji.EmojiEditText messageInput;

  @NonNull
  public final android.widget.ImageView sendButton;

  public FragmentMessageBinding(Object _bindingComponent, View _root, android.widget.LinearLayout container, android.widget.ImageView ivBack, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.LinearLayout inputContainer, android.widget.ImageView emojiButton, com.vanniktech.emoji.EmojiEditText messageInput, android.widget.ImageView sendButton) {
    // The 0 is the count of observable fields this binding tracks; with none, no field-change
    // listeners are set up.
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.inputContainer = inputContainer;
    this.emojiButton = emojiButton;
    this.messageInput = messageInput;
    this.sendButton = sendButton;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the returned
    // root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_message, root, attachToRoot);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view's layout_ attributes have no LayoutParams to go into until the
    // view is added somewhere.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_message, null, false);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_message; it uses the default binding component.
    return (FragmentMessageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_message);
  }
}
