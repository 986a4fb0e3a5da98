/*
 * Keeps typed references to four views of the wish layout, set once in the constructor. There is
 * no inflate method, so a caller inflates fragment_video_wish itself and passes the view to bind.
 * bind resolves the binding through the library's default component, and the cast holds only if
 * the view came from that layout.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * Wish page: back, title and confirm in the bar, and the list of wish fields.
 */
public abstract class FragmentVideoWishBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView confirm;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The 0 is the observed field count: nothing in this layout is watched for changes.
   */
  public FragmentVideoWishBinding(Object _bindingComponent, View _root, android.widget.ImageView back, android.widget.TextView title, android.widget.TextView confirm, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.back = back;
    this.title = title;
    this.confirm = confirm;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentVideoWishBinding bind(@NonNull View view) {
    return (FragmentVideoWishBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_video_wish);
  }
}
