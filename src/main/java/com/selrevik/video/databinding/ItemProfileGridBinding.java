/*
 * Typed access to the four views of a profile grid cell and to the ProfileItem it shows. inflate
 * creates the views from the layout and bind wraps views already inflated, both through
 * DataBindingUtil, which returns the concrete subclass. That subclass keeps the item in mItem
 * through setItem and copies it to the views on its next bind.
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
 * Binding of layout/item_profile_grid. Its variable item (id 10, "profile") gives the title.
 */
public abstract class ItemProfileGridBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View dot;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.LinearLayout itemLayout;

  @NonNull
  public final android.widget.TextView title;

  @Nullable
  protected com.selrevik.video.bean.parcel.ProfileItem mItem;

  public abstract void setItem(@Nullable com.selrevik.video.bean.parcel.ProfileItem item);

  @Nullable
  public com.selrevik.video.bean.parcel.ProfileItem getItem() {
    return mItem;
  }

  public ItemProfileGridBinding(Object _bindingComponent, View _root, android.view.View dot, android.widget.ImageView icon, android.widget.LinearLayout itemLayout, android.widget.TextView title) {
    // With 0 observable fields, edits inside the item reach the views only after setItem or
    // invalidateAll is called again.
    super(_bindingComponent, _root, 0);
    this.dot = dot;
    this.icon = icon;
    this.itemLayout = itemLayout;
    this.title = title;
  }

  @NonNull
  public static ItemProfileGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_profile_grid, root, attachToRoot);
  }

  @NonNull
  public static ItemProfileGridBinding bind(@NonNull View view) {
    return (ItemProfileGridBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_profile_grid);
  }
}
