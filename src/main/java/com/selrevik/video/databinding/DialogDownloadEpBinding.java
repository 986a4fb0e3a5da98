/*
 * Declares the views of the episode download sheet that callers reach by field, and three
 * factories that turn a layout or an existing view into a binding. Both inflate methods go through
 * DataBindingUtil.inflate with the dialog_download_ep layout, and bind wraps a view already
 * inflated from it; the concrete subclass comes from the data-binding mapper, which finds each
 * view and hands it to the constructor.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.selrevik.video.ol.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Views of the episode download sheet. It has no variables.
 */
public abstract class DialogDownloadEpBinding extends ViewDataBinding {
  @NonNull
  public final TextView allDownload;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final MagicIndicator tabs;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final ViewPager2 viewPager;

  public DialogDownloadEpBinding(Object _bindingComponent, View _root, TextView allDownload, ImageView closeButton, ImageView ivArrow, MagicIndicator tabs, TextView tvDownload, TextView tvResolution, ViewPager2 viewPager) {
    // The 0 says the binding observes no fields, matching onFieldChange returning false in the
    // subclass.
    super(_bindingComponent, _root, 0);
    this.allDownload = allDownload;
    this.closeButton = closeButton;
    this.ivArrow = ivArrow;
    this.tabs = tabs;
    this.tvDownload = tvDownload;
    this.tvResolution = tvResolution;
    this.viewPager = viewPager;
  }

  @NonNull
  public static DialogDownloadEpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_download_ep, root, attachToRoot);
  }

  @NonNull
  public static DialogDownloadEpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller places the returned root itself.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_download_ep, null, false);
  }

  @NonNull
  public static DialogDownloadEpBinding bind(@NonNull View view) {
    return (DialogDownloadEpBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_download_ep);
  }
}
