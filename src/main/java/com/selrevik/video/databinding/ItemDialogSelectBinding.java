/*
 * Declares the binding for the select-list item layout: one text view and factories that inflate
 * or bind it through DataBindingUtil.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selrevik.video.ol.R;

/**
 * One choice of a bottom select list. It has no variables.
 */
public abstract class ItemDialogSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvText;

  public ItemDialogSelectBinding(Object _bindingComponent, View _root, TextView tvText) {
    // The 0 is the count of observed local fields; none exist.
    super(_bindingComponent, _root, 0);
    this.tvText = tvText;
  }

  @NonNull
  public static ItemDialogSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_dialog_select, root, attachToRoot);
  }

  @NonNull
  public static ItemDialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so the root's layout params from the XML are not
    // applied until something adds it to a parent.
    return DataBindingUtil.inflate(inflater, R.layout.item_dialog_select, null, false);
  }

  @NonNull
  public static ItemDialogSelectBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout with the default binding component.
    return (ItemDialogSelectBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_dialog_select);
  }
}
