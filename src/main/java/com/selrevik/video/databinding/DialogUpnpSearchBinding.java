/*
 * Gives typed access to the close button, device list, help text and refresh text of the
 * dialog_upnp_search layout. The generated subclass sets the fields once. Callers obtain an
 * instance through either inflate overload or through bind, and each passes this layout id to
 * DataBindingUtil.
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
 * The cast device sheet: close, the device list, refresh and the help link. It has no variables.
 */
public abstract class DialogUpnpSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  /**
   * A RecyclerView, so it shows nothing until the caller gives it an adapter.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvHelp;

  @NonNull
  public final android.widget.TextView tvRefresh;

  public DialogUpnpSearchBinding(Object _bindingComponent, View _root, android.widget.ImageView ivClose, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvHelp, android.widget.TextView tvRefresh) {
    // Zero observable local fields, because the layout declares no variables.
    super(_bindingComponent, _root, 0);
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tvHelp = tvHelp;
    this.tvRefresh = tvRefresh;
  }

  @NonNull
  public static DialogUpnpSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the view
    // itself.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_upnp_search, root, attachToRoot);
  }

  @NonNull
  public static DialogUpnpSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout attributes are not applied until the view is added
    // to one.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_upnp_search, null, false);
  }

  @NonNull
  public static DialogUpnpSearchBinding bind(@NonNull View view) {
    return (DialogUpnpSearchBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_upnp_search);
  }
}
