/*
 * Types only back and title. inflate creates the layout through the data binding library and bind
 * wraps one already inflated; both end in the generated subclass passing the two views to the
 * constructor.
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
 * A paged list under a title bar: the followers and following lists; the list, refresh and loading views are looked up by id.
 */
public abstract class FragmentSwipeListWithTopbarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.TextView title;

  public FragmentSwipeListWithTopbarBinding(Object _bindingComponent, View _root, android.widget.ImageView back, android.widget.TextView title) {
    // 0 observable fields.
    super(_bindingComponent, _root, 0);
    this.back = back;
    this.title = title;
  }

  @NonNull
  public static FragmentSwipeListWithTopbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the caller must add the returned root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_swipe_list_with_topbar, root, attachToRoot);
  }

  @NonNull
  public static FragmentSwipeListWithTopbarBinding bind(@NonNull View view) {
    // Uses the default binding component.
    return (FragmentSwipeListWithTopbarBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_swipe_list_with_topbar);
  }
}
