/*
 * Gives typed access to the fourteen views of fragment_comment_detail and to one variable,
 * comment. The subclass stores comment, and getComment returns it. Many fields are second or third
 * names for the same view, filled by the subclass from a shared slot. A change made through one
 * name therefore shows through every other name. Callers get instances from either inflate
 * overload or from bind, and each passes this layout id to DataBindingUtil.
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
 * The comment sheet's pages (EpisodeCommentDetail, EpisodeCommentDialogue): title bar, reply list,
 * input bar and keyboard space. The code binds some views under more than one name (the input as
 * emojiInput, commentInput, input and c; the dialogue reads a to k): each name is a field here.
 */
public abstract class FragmentCommentDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout titleBar;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.view.View titleDivider;

  @NonNull
  public final android.widget.FrameLayout layoutEmoji;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.selrevik.video.view.PageLoadingView loadingView;

  @NonNull
  public final android.widget.LinearLayout layoutInput;

  @NonNull
  public final android.widget.ImageView ivSwitch;

  /**
   * Slot 12. commentInput, input and c hold this same EmojiEditText.
   */
  @NonNull
  public final com.vanniktech.emoji.EmojiEditText emojiInput;

  /**
   * An ImageView despite its prefix. sendButton and k hold this same view from slot 13.
   */
  @NonNull
  public final android.widget.ImageView tvSend;

  @NonNull
  public final android.view.View keyboardSpace;

  /**
   * The same object as emojiInput, from slot 12.
   */
  @NonNull
  public final com.vanniktech.emoji.EmojiEditText commentInput;

  /**
   * The same object as emojiInput, from slot 12.
   */
  @NonNull
  public final com.vanniktech.emoji.EmojiEditText input;

  /**
   * The same view as tvSend, from slot 13.
   */
  @NonNull
  public final android.widget.ImageView sendButton;

  /**
   * The same view as ivSwitch, from slot 11.
   */
  @NonNull
  public final android.widget.ImageView emojiButton;

  /**
   * The subclass fills it from slot 2, the same view as ivBack.
   */
  @NonNull
  public final android.widget.ImageView a;

  /**
   * Filled from slot 4, the same view as ivClose.
   */
  @NonNull
  public final android.widget.ImageView b;

  /**
   * Filled from slot 12, the same view as emojiInput.
   */
  @NonNull
  public final com.vanniktech.emoji.EmojiEditText c;

  /**
   * Filled from slot 10, the same view as layoutInput.
   */
  @NonNull
  public final android.widget.LinearLayout d;

  /**
   * Filled from slot 11, the same view as ivSwitch.
   */
  @NonNull
  public final android.widget.ImageView e;

  /**
   * Filled from slot 6, the same view as layoutEmoji.
   */
  @NonNull
  public final android.widget.FrameLayout f;

  /**
   * Filled from slot 3, the same view as tvTitle.
   */
  @NonNull
  public final android.widget.TextView g;

  /**
   * Filled from slot 5, the same view as titleDivider.
   */
  @NonNull
  public final android.view.View h;

  /**
   * Filled from slot 14, the same view as keyboardSpace.
   */
  @NonNull
  public final android.view.View i;

  /**
   * Filled from slot 13, the same view as tvSend.
   */
  @NonNull
  public final android.widget.ImageView k;

  /**
   * Takes 28 views although the layout has 14 with ids. The subclass passes some slots more than
   * once, so several parameters are the same object.
   */
  public FragmentCommentDetailBinding(Object _bindingComponent, View _root, android.widget.FrameLayout titleBar, android.widget.ImageView ivBack, android.widget.TextView tvTitle, android.widget.ImageView ivClose, android.view.View titleDivider, android.widget.FrameLayout layoutEmoji, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView, com.selrevik.video.view.PageLoadingView loadingView, android.widget.LinearLayout layoutInput, android.widget.ImageView ivSwitch, com.vanniktech.emoji.EmojiEditText emojiInput, android.widget.ImageView tvSend, android.view.View keyboardSpace, com.vanniktech.emoji.EmojiEditText commentInput, com.vanniktech.emoji.EmojiEditText input, android.widget.ImageView sendButton, android.widget.ImageView emojiButton, android.widget.ImageView a, android.widget.ImageView b, com.vanniktech.emoji.EmojiEditText c, android.widget.LinearLayout d, android.widget.ImageView e, android.widget.FrameLayout f, android.widget.TextView g, android.view.View h, android.view.View i, android.widget.ImageView k) {
    // Zero observable local fields. The comment is kept as a plain field, not watched for changes.
    super(_bindingComponent, _root, 0);
    this.titleBar = titleBar;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.titleDivider = titleDivider;
    this.layoutEmoji = layoutEmoji;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.layoutInput = layoutInput;
    this.ivSwitch = ivSwitch;
    this.emojiInput = emojiInput;
    this.tvSend = tvSend;
    this.keyboardSpace = keyboardSpace;
    this.commentInput = commentInput;
    this.input = input;
    this.sendButton = sendButton;
    this.emojiButton = emojiButton;
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.k = k;
  }

  /**
   * Written by setComment in the subclass; null until that is called.
   */
  @Bindable
  protected com.selrevik.video.bean.parcel.EpComment mComment;

  public abstract void setComment(@Nullable com.selrevik.video.bean.parcel.EpComment comment);

  @Nullable
  public com.selrevik.video.bean.parcel.EpComment getComment() {
    // Returns whatever setComment last stored, or null before any call.
    return mComment;
  }

  @NonNull
  public static FragmentCommentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the view.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_comment_detail, root, attachToRoot);
  }

  @NonNull
  public static FragmentCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout attributes are not applied until the view is added
    // somewhere.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_comment_detail, null, false);
  }

  @NonNull
  public static FragmentCommentDetailBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_comment_detail inflation; DataBindingUtil uses the
    // layout id to choose the subclass.
    return (FragmentCommentDetailBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_comment_detail);
  }
}
