package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * A selection dialog over a list view. No code looks up its views; the data-binding mapper names it.
 */
public abstract class DialogSelectListviewBinding extends ViewDataBinding {
  public DialogSelectListviewBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static DialogSelectListviewBinding bind(@NonNull View view) {
    return (DialogSelectListviewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_select_listview);
  }
}
