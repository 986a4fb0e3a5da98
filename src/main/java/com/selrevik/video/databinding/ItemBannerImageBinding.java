/*
 * Wraps a one-view layout whose root is itself the picture view. inflate builds the view tree, and
 * bind casts that root into both fields.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selrevik.video.ol.R;
import com.selrevik.video.ui.FrescoView;

/**
 * View binding of layout/item_banner_image (one banner page): the picture is the root.
 */
public final class ItemBannerImageBinding implements ViewBinding {
  @NonNull
  private final FrescoView rootView;

  @NonNull
  public final FrescoView bannerImage;

  private ItemBannerImageBinding(@NonNull FrescoView rootView, @NonNull FrescoView bannerImage) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public FrescoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added afterwards, so the root returned is the layout's
    // own view and not the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_banner_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerImageBinding bind(@NonNull View rootView) {
    // The same root fills both fields; a root of any other class fails this cast with
    // ClassCastException.
    return new ItemBannerImageBinding((FrescoView) rootView, (FrescoView) rootView);
  }
}
