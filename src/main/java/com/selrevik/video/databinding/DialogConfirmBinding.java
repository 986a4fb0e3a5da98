package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * The confirm dialog (ConfirmDialog builds its views in code). No code looks up its views; the data-binding mapper names it.
 */
public abstract class DialogConfirmBinding extends ViewDataBinding {
  public DialogConfirmBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View view) {
    return (DialogConfirmBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_confirm);
  }
}
