/*
 * Binds the medal list layout to a constraint Group and three Fresco drawee views. inflate and
 * bind ask the data-binding library for the concrete binding of layout_medal_list, whose concrete
 * form is LayoutMedalListBindingImpl.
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
 * Binding of layout/layout_medal_list. It has no variables.
 */
public abstract class LayoutMedalListBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group: setting its visibility changes every view it references at once.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group groupMedal;

  /**
   * A Fresco SimpleDraweeView, which loads its image from a URI the caller sets.
   */
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivMedal1;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivMedal2;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivMedal3;

  public LayoutMedalListBinding(Object _bindingComponent, View _root, androidx.constraintlayout.widget.Group groupMedal, com.facebook.drawee.view.SimpleDraweeView ivMedal1, com.facebook.drawee.view.SimpleDraweeView ivMedal2, com.facebook.drawee.view.SimpleDraweeView ivMedal3) {
    super(_bindingComponent, _root, 0);
    this.groupMedal = groupMedal;
    this.ivMedal1 = ivMedal1;
    this.ivMedal2 = ivMedal2;
    this.ivMedal3 = ivMedal3;
  }

  @NonNull
  public static LayoutMedalListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_medal_list, root, attachToRoot);
  }

  @NonNull
  public static LayoutMedalListBinding bind(@NonNull View view) {
    // The default component may be null, which the Impl constructors accept.
    return (LayoutMedalListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_medal_list);
  }
}
