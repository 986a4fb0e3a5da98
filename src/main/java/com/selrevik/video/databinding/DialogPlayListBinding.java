/*
 * Gives typed access to the RecyclerView in the dialog_play_list layout and creates bindings for
 * it; both inflate overloads and bind go through DataBindingUtil, whose mapper picks the concrete
 * subclass for that layout id.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.selrevik.video.ol.R;

/**
 * A page of the episode download sheet: its grid. It has no variables.
 */
public abstract class DialogPlayListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public DialogPlayListBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
    // 0 observed fields, so no observable value is registered for change callbacks.
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static DialogPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_play_list, root, attachToRoot);
  }

  @NonNull
  public static DialogPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToRoot false: the page comes back detached.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_play_list, null, false);
  }

  @NonNull
  public static DialogPlayListBinding bind(@NonNull View view) {
    return (DialogPlayListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_play_list);
  }
}
