/*
 * Holds the select list sheet's RecyclerView, title and sort views as final fields and builds
 * bindings for the dialog_select_list layout through DataBindingUtil. The mapper chooses the
 * concrete subclass from the layout id and calls this constructor with the views it found.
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
import androidx.recyclerview.widget.RecyclerView;
import com.selrevik.video.ol.R;

/**
 * Views of a bottom select list: its title, its sort toggle and the list. It has no variables.
 */
public abstract class DialogSelectListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSort;

  public DialogSelectListBinding(Object _bindingComponent, View _root, RecyclerView recyclerView, TextView tvTitle,
      TextView tvSort) {
    // 0 observed local fields, matching a layout with no bound expressions.
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.tvSort = tvSort;
  }

  @NonNull
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_select_list, root, attachToRoot);
  }

  @NonNull
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached, so the caller decides where it goes.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_select_list, null, false);
  }

  @NonNull
  public static DialogSelectListBinding bind(@NonNull View view) {
    // Casts the mapper's result to this type; the view must come from dialog_select_list.
    return (DialogSelectListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_select_list);
  }
}
