/*
 * Holds the title text and the image of the top bar. It builds itself either by inflating
 * fragment_list_with_topbar into an optional parent or by binding a view already inflated from it.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * A paged list under a title bar: the profile editor; the list and loading views are looked up by id.
 */
public abstract class FragmentListWithTopbarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView topbar;

  @NonNull
  public final android.widget.ImageView topbarId;

  public FragmentListWithTopbarBinding(Object _bindingComponent, View _root, android.widget.TextView topbar, android.widget.ImageView topbarId) {
    // Zero observed local fields, so nothing triggers a rebind by itself.
    super(_bindingComponent, _root, 0);
    this.topbar = topbar;
    this.topbarId = topbarId;
  }

  @NonNull
  public static FragmentListWithTopbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root; root may be null, and then the
    // layout params written on the root element are dropped.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_list_with_topbar, root, attachToRoot);
  }

  @NonNull
  public static FragmentListWithTopbarBinding bind(@NonNull View view) {
    return (FragmentListWithTopbarBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_list_with_topbar);
  }
}
