/*
 * Holds typed references to the seven views of the fragment_comment layout. The generated subclass
 * sets them once, in layout order. Callers get an instance through either inflate overload or
 * through bind, and each passes this layout id to DataBindingUtil. The layout declares no
 * variables, so only the calling code changes what these views show.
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
 * Comments page of the player: the list with its refresh and page-state views, and the input bar with its emoji switch, input and send button.
 */
public abstract class FragmentCommentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.selrevik.video.view.PageLoadingView loadingView;

  @NonNull
  public final android.widget.LinearLayout layoutInput;

  @NonNull
  public final android.widget.ImageView emojiButton;

  /**
   * An EmojiEditText from the emoji library, which is a subclass of EditText, so the usual text
   * calls work on it.
   */
  @NonNull
  public final com.vanniktech.emoji.EmojiEditText commentInput;

  @NonNull
  public final android.widget.ImageView sendButton;

  /**
   * Parameters follow the layout order, which matches the subclass's slots 1 to 7 one to one.
   */
  public FragmentCommentBinding(Object _bindingComponent, View _root, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView, com.selrevik.video.view.PageLoadingView loadingView, android.widget.LinearLayout layoutInput, android.widget.ImageView emojiButton, com.vanniktech.emoji.EmojiEditText commentInput, android.widget.ImageView sendButton) {
    // Zero observable local fields, because there are no variables to watch.
    super(_bindingComponent, _root, 0);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.layoutInput = layoutInput;
    this.emojiButton = emojiButton;
    this.commentInput = commentInput;
    this.sendButton = sendButton;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the view.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_comment, root, attachToRoot);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout attributes are not applied until the view is added
    // somewhere.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_comment, null, false);
  }

  @NonNull
  public static FragmentCommentBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_comment inflation; DataBindingUtil uses the layout
    // id to choose the subclass.
    return (FragmentCommentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_comment);
  }
}
