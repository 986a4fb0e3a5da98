/*
 * Holds the footer row's three views and its state variable. The subclass turns each state change
 * into visibility changes on those views. Instances come from inflate, which calls
 * ViewDataBinding.inflateInternal with the default binding component.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;
import com.selrevik.video.view.adapter.CommonFooterAdapter;

/** The paging footer row: a progress bar, a retry button and the footer text; variable {@code state}. */
public abstract class FooterPagingBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar footerProgress;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final TextView tvFooterText;

  /**
   * Null until setState runs. With null, none of the three views matches a state, so each
   * setVisible call gets false.
   */
  @Bindable
  protected CommonFooterAdapter.FooterState mState;

  protected FooterPagingBinding(Object _bindingComponent, View _root, ProgressBar footerProgress,
      TextView btnRetry, TextView tvFooterText) {
    super(_bindingComponent, _root, 0);
    this.footerProgress = footerProgress;
    this.btnRetry = btnRetry;
    this.tvFooterText = tvFooterText;
  }

  /**
   * The subclass stores the state and schedules a rebind, so the views change on the next pass,
   * not immediately.
   */
  public abstract void setState(@Nullable CommonFooterAdapter.FooterState state);

  @NonNull
  public static FooterPagingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates through inflateInternal rather than DataBindingUtil.inflate. The layout id and the
    // default component still pick the subclass.
    return ViewDataBinding.<FooterPagingBinding>inflateInternal(inflater, R.layout.footer_paging, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
