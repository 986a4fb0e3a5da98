/*
 * Binds a cast device row's two text views and carries a bindable selected flag. inflate and bind
 * pass the item_upnp_device layout id to the data-binding library, which builds the concrete
 * binding.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * One row of the cast device list: the device name (accent colour while selected) and the mark
 * of the last chosen device. Variable: selected.
 */
public abstract class ItemUpnpDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLastSelected;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  /**
   * A boxed Boolean that starts as null; getSelected returns it unchanged, so callers must handle
   * null as well as true and false.
   */
  @Bindable
  protected Boolean mSelected;

  public ItemUpnpDeviceBinding(Object _bindingComponent, View _root, TextView tvLastSelected,
      AppCompatTextView tvDeviceName) {
    super(_bindingComponent, _root, 0);
    this.tvLastSelected = tvLastSelected;
    this.tvDeviceName = tvDeviceName;
  }

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemUpnpDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_upnp_device, root, attachToRoot);
  }

  @NonNull
  public static ItemUpnpDeviceBinding bind(@NonNull View view) {
    // The default component may be null, and the cast assumes the library maps this layout id to
    // this binding type.
    return (ItemUpnpDeviceBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_upnp_device);
  }
}
