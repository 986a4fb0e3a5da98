/*
 * Connects the medal sheet's layout to typed view fields through plain view binding, with no
 * observers or rebinds. inflate creates the dialog_medal tree without a parent and passes it to
 * bind, which casts the root to ConstraintLayout and looks up nine child views by id with
 * ViewBindings.findChildViewById before storing them through the constructor. getRoot hands back
 * that root.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevik.video.ol.R;
import com.selrevik.video.ui.FrescoView;

/**
 * View binding of layout/dialog_medal (the medal sheet): the views found by id.
 */
public final class DialogMedalBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, the ViewBinding entry point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrescoView bgMedal;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final FrescoView ivMedal;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvMedalDesc;

  @NonNull
  public final TextView tvMedalName;

  @NonNull
  public final TextView tvMedalRequirement;

  @NonNull
  public final TextView tvMedalStatus;

  @NonNull
  public final AppCompatTextView tvMedalWear;

  public DialogMedalBinding(@NonNull ConstraintLayout rootView, @NonNull FrescoView bgMedal,
      @NonNull AppCompatImageView close, @NonNull FrescoView ivMedal,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvMedalDesc,
      @NonNull TextView tvMedalName, @NonNull TextView tvMedalRequirement,
      @NonNull TextView tvMedalStatus, @NonNull AppCompatTextView tvMedalWear) {
    this.rootView = rootView;
    this.bgMedal = bgMedal;
    this.close = close;
    this.ivMedal = ivMedal;
    this.recyclerView = recyclerView;
    this.tvMedalDesc = tvMedalDesc;
    this.tvMedalName = tvMedalName;
    this.tvMedalRequirement = tvMedalRequirement;
    this.tvMedalStatus = tvMedalStatus;
    this.tvMedalWear = tvMedalWear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and nothing is attached, so the root's layout_ attributes have no parent
    // to build params from and are dropped until the caller adds the view somewhere.
    return bind(inflater.inflate(R.layout.dialog_medal, null, false));
  }

  @NonNull
  public static DialogMedalBinding bind(@NonNull View view) {
    // The cast throws ClassCastException if the view is not a ConstraintLayout; each lookup
    // searches beneath the root for that id, and its result takes the parameter's type by generic
    // inference.
    return new DialogMedalBinding((ConstraintLayout) view,
        ViewBindings.findChildViewById(view, R.id.bg_medal),
        ViewBindings.findChildViewById(view, R.id.close),
        ViewBindings.findChildViewById(view, R.id.iv_medal),
        ViewBindings.findChildViewById(view, R.id.recycler_view),
        ViewBindings.findChildViewById(view, R.id.tv_medal_desc),
        ViewBindings.findChildViewById(view, R.id.tv_medal_name),
        ViewBindings.findChildViewById(view, R.id.tv_medal_requirement),
        ViewBindings.findChildViewById(view, R.id.tv_medal_status),
        ViewBindings.findChildViewById(view, R.id.tv_medal_wear));
  }
}
