/*
 * Exposes the splash screen's ad image, its root layout and the countdown text as typed fields,
 * and inflates the layout straight into a new binding.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;
import com.selrevik.video.ui.FrescoView;

/**
 * The splash screen: the start-up ad image, the root layout that takes the ad tap, and the
 * countdown text. It has no variables.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final FrescoView adImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView secondTick;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, FrescoView adImage,
      ConstraintLayout rootLayout, TextView secondTick) {
    // Zero observed fields, so nothing here rebinds on data changes.
    super(_bindingComponent, _root, 0);
    this.adImage = adImage;
    this.rootLayout = rootLayout;
    this.secondTick = secondTick;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root to a window
    // or view itself; with a null parent the inflater does not apply the root's layout size
    // attributes.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash,
        null, false, DataBindingUtil.getDefaultComponent());
  }
}
