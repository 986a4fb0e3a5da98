/*
 * Exposes no view fields, so its only link to the layout is the root. inflate builds
 * fragment_user_story under an optional parent and returns its binding. bind wraps a view already
 * inflated from that layout. Both casts depend on the library mapping that layout id to this type.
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
 * The story tab of the user page; the list, refresh and loading views are looked up by id.
 */
public abstract class FragmentUserStoryBinding extends ViewDataBinding {
  public FragmentUserStoryBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static FragmentUserStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_user_story, root, attachToRoot);
  }

  @NonNull
  public static FragmentUserStoryBinding bind(@NonNull View view) {
    return (FragmentUserStoryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_user_story);
  }
}
