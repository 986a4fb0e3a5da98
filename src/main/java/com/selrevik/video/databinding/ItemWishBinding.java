/*
 * Holds the wish row's container, title and content views. Only bind is offered, so the row must
 * already be inflated from item_wish before a binding can be obtained.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.selrevik.video.ol.R;

/**
 * A wish form row: the whole row (tapped to edit), its title and its content or hint.
 */
public abstract class ItemWishBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutWish;

  /**
   * An emoji-aware text view, so content holding emoji renders through the emoji compat library.
   */
  @NonNull
  public final EmojiAppCompatTextView tvContent;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * No observable fields are tracked, so the count is 0.
   */
  public ItemWishBinding(Object _bindingComponent, View _root, ConstraintLayout layoutWish, EmojiAppCompatTextView tvContent, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, 0);
    this.layoutWish = layoutWish;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemWishBinding bind(@NonNull View view) {
    return (ItemWishBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_wish);
  }
}
