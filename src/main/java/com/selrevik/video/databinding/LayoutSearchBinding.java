/*
 * Typed references to the search bar's spinner, input, clear icon and search view, filled in by a
 * concrete subclass; no observable fields are tracked.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** The search bar: type spinner, input, clear icon and search button. */
public abstract class LayoutSearchBinding extends ViewDataBinding {
  /**
   * Typed as TextView, not ImageView, so only TextView methods apply to it.
   */
  @NonNull
  public final TextView ivSearch;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final Spinner spinnerType;

  protected LayoutSearchBinding(Object _bindingComponent, View _root, TextView ivSearch,
      EditText edtSearch, ImageView btnClear, Spinner spinnerType) {
    super(_bindingComponent, _root, 0);
    this.ivSearch = ivSearch;
    this.edtSearch = edtSearch;
    this.btnClear = btnClear;
    this.spinnerType = spinnerType;
  }
}
