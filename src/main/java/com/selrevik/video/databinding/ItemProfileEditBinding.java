/*
 * Typed access to the views of the profile-edit row and to the one item it shows. Callers get an
 * instance from inflate, which creates the views from the layout, or from bind, which wraps views
 * already inflated. Both go through DataBindingUtil, which returns the concrete subclass for the
 * layout. That subclass keeps the item in mItem through setItem and pushes it to the views on a
 * later bind.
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
 * Binding of layout/item_profile_edit. Its variable item (id 4, "editItem") gives the title, and
 * its type shows either the value or the avatar.
 */
public abstract class ItemProfileEditBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView content;

  @NonNull
  public final android.widget.LinearLayout itemLayout;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivIcon;

  @NonNull
  public final android.widget.TextView title;

  @Nullable
  protected com.selrevik.video.bean.parcel.ProfileEditItem mItem;

  public abstract void setItem(@Nullable com.selrevik.video.bean.parcel.ProfileEditItem item);

  @Nullable
  public com.selrevik.video.bean.parcel.ProfileEditItem getItem() {
    return mItem;
  }

  public ItemProfileEditBinding(Object _bindingComponent, View _root, android.widget.TextView content, android.widget.LinearLayout itemLayout, com.facebook.drawee.view.SimpleDraweeView ivIcon, android.widget.TextView title) {
    // The 0 is the count of observable fields this binding watches, so edits made inside the item
    // reach the views only when setItem or invalidateAll is called again.
    super(_bindingComponent, _root, 0);
    this.content = content;
    this.itemLayout = itemLayout;
    this.ivIcon = ivIcon;
    this.title = title;
  }

  @NonNull
  public static ItemProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_profile_edit, root, attachToRoot);
  }

  @NonNull
  public static ItemProfileEditBinding bind(@NonNull View view) {
    return (ItemProfileEditBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_profile_edit);
  }
}
