/*
 * Holds typed references to the views of the page-state overlay, so callers reach the loading
 * animation, the empty and error panels and their texts without looking them up by id, and carries
 * the overlay's ContentState variable. The constructor receives each view already resolved and
 * keeps it in a final field. A subclass supplies setState, while getState reads the protected
 * mState field.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import state.ContentState;

/**
 * The page-state overlay (several roots): the loading animation, the empty panel with its text and
 * refresh button, the error panel with its retry button; variable {@code state}.
 */
public abstract class ViewPageLoadingBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtRefresh;

  @NonNull
  public final TextView txtRetry;

  /**
   * The variable behind getState; it stays null until a subclass assigns it.
   */
  @Bindable
  protected ContentState mState;

  protected ViewPageLoadingBinding(Object _bindingComponent, View _root, LottieAnimationView loadingView,
      ConstraintLayout emptyLayout, ConstraintLayout errorLayout, TextView txtEmpty, TextView txtRefresh,
      TextView txtRetry) {
    // Passing 0 tells ViewDataBinding that this binding observes no local fields.
    super(_bindingComponent, _root, 0);
    this.loadingView = loadingView;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.txtEmpty = txtEmpty;
    this.txtRefresh = txtRefresh;
    this.txtRetry = txtRetry;
  }

  public abstract void setState(@Nullable ContentState state);

  @Nullable
  public ContentState getState() {
    return mState;
  }
}
