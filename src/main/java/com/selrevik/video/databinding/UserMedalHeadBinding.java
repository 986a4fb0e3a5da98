/*
 * A binding for the user_medal_head layout that exposes no child views, only the root through
 * ViewDataBinding. inflate and bind let the data-binding library build it.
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
 * Binding of layout/user_medal_head. It has no variables.
 */
public abstract class UserMedalHeadBinding extends ViewDataBinding {
  public UserMedalHeadBinding(Object _bindingComponent, View _root) {
    // Zero observable fields and no view fields are passed, so the layout's views can be reached
    // only through getRoot.
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static UserMedalHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.user_medal_head, root, attachToRoot);
  }

  @NonNull
  public static UserMedalHeadBinding bind(@NonNull View view) {
    return (UserMedalHeadBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_medal_head);
  }
}
