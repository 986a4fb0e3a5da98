/*
 * Holds typed fields of the feedback layout and static bind entry points. It has no inflate
 * method, so the layout is inflated elsewhere and bound from its root view. The progress overlay
 * is held as a nested binding of the included loading layout, not as a plain view.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * Feedback page: title and description fields, the submit button and the progress overlay.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull public final ImageView back;
  @NonNull public final EditText desc;
  /**
   * The binding of the included loading layout; its views are reached through it.
   */
  @NonNull public final IncludeDataLoadingBinding progressLayout;
  @NonNull public final Button submit;
  @NonNull public final EditText title;

  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, ImageView back,
      EditText desc, IncludeDataLoadingBinding progressLayout, Button submit, EditText title) {
    // 0 observable fields, because this binding watches none.
    super(_bindingComponent, _root, 0);
    this.back = back;
    this.desc = desc;
    this.progressLayout = progressLayout;
    this.submit = submit;
    this.title = title;
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View view) {
    // Uses the default component; the two-argument form takes another.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_feedback layout.
    return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
  }
}
