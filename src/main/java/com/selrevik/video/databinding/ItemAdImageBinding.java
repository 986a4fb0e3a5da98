/*
 * Keeps the ad picture view as a field. The constructor is protected, so instances come from a
 * subclass that supplies the view.
 */
package com.selrevik.video.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.selrevik.video.ui.FrescoView;

/** An ad block: the ad picture. */
public abstract class ItemAdImageBinding extends ViewDataBinding {
  @NonNull
  public final FrescoView adImage;

  protected ItemAdImageBinding(Object _bindingComponent, View _root, FrescoView adImage) {
    super(_bindingComponent, _root, 0);
    this.adImage = adImage;
  }
}
