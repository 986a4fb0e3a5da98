/*
 * Gives the web page screen typed fields for its four views, assigned once in the constructor. The
 * one-argument bind uses the library's default component and forwards to the two-argument form,
 * which lets a caller pass its own component. Both look up the binding for fragment_webview and
 * cast it, so the view must come from that layout.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.ol.R;

/**
 * Web page screen: a title bar with back button and title, and the pull-to-refresh layout that
 * holds the page. It has no variables.
 */
public abstract class FragmentWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout webLayout;

  /**
   * The parameter order here is not the slot order used by the subclass, which passes slot 3
   * before slot 2.
   */
  public FragmentWebviewBinding(Object _bindingComponent, View _root, ImageView ivBack,
      SwipeRefreshLayout refreshLayout, TextView toolbarTitle, LinearLayout webLayout) {
    super(_bindingComponent, _root, 0);
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.toolbarTitle = toolbarTitle;
    this.webLayout = webLayout;
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWebviewBinding)bind(component, view, R.layout.fragment_webview);
  }
}
