/*
 * Holds the settings screen's nineteen views as typed fields: four CheckBoxes, eight
 * ConstraintLayout rows, four split views, the back image and two text views. The constructor only
 * stores what it is given. Both bind forms resolve a binding for an already inflated root, and the
 * one-argument form falls back to the default binding component.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * Settings screen: the rows and switches that ActivitySettingBindingImpl maps, in its order.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull public final CheckBox cbCat2;
  @NonNull public final CheckBox cbMediaCodecOnly;
  @NonNull public final CheckBox cbPreferSoftware;
  @NonNull public final CheckBox cbTestHost;
  @NonNull public final ConstraintLayout clAppPath;
  @NonNull public final ConstraintLayout clCat2;
  @NonNull public final ConstraintLayout clFeedback;
  @NonNull public final ConstraintLayout clMediaCodecOnly;
  @NonNull public final ConstraintLayout clPreferSoftware;
  @NonNull public final ConstraintLayout clSignOut;
  @NonNull public final ConstraintLayout clTestHost;
  @NonNull public final ConstraintLayout clVersion;
  @NonNull public final ImageView ivBack;
  @NonNull public final View splitCat2;
  @NonNull public final View splitMediaCodecOnly;
  @NonNull public final View splitPreferSoftware;
  @NonNull public final View splitTestHost;
  @NonNull public final TextView tvSignOut;
  @NonNull public final TextView tvVersion;

  /**
   * Callers must pass views in exactly this order; the four CheckBox and eight ConstraintLayout
   * parameters share types, so a swap still compiles but wires the wrong view.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, CheckBox cbCat2,
      CheckBox cbMediaCodecOnly, CheckBox cbPreferSoftware, CheckBox cbTestHost,
      ConstraintLayout clAppPath, ConstraintLayout clCat2, ConstraintLayout clFeedback,
      ConstraintLayout clMediaCodecOnly, ConstraintLayout clPreferSoftware,
      ConstraintLayout clSignOut, ConstraintLayout clTestHost, ConstraintLayout clVersion,
      ImageView ivBack, View splitCat2, View splitMediaCodecOnly, View splitPreferSoftware,
      View splitTestHost, TextView tvSignOut, TextView tvVersion) {
    // Zero: no field of this layout is observed.
    super(_bindingComponent, _root, 0);
    this.cbCat2 = cbCat2;
    this.cbMediaCodecOnly = cbMediaCodecOnly;
    this.cbPreferSoftware = cbPreferSoftware;
    this.cbTestHost = cbTestHost;
    this.clAppPath = clAppPath;
    this.clCat2 = clCat2;
    this.clFeedback = clFeedback;
    this.clMediaCodecOnly = clMediaCodecOnly;
    this.clPreferSoftware = clPreferSoftware;
    this.clSignOut = clSignOut;
    this.clTestHost = clTestHost;
    this.clVersion = clVersion;
    this.ivBack = ivBack;
    this.splitCat2 = splitCat2;
    this.splitMediaCodecOnly = splitMediaCodecOnly;
    this.splitPreferSoftware = splitPreferSoftware;
    this.splitTestHost = splitTestHost;
    this.tvSignOut = tvSignOut;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library's mapper builds this layout's binding for the view; the
    // cast assumes the view is the root of activity_setting.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
