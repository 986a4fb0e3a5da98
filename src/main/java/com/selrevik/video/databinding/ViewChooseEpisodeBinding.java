package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * The episode chooser view. No code looks up its views; the data-binding mapper names it.
 */
public abstract class ViewChooseEpisodeBinding extends ViewDataBinding {
  public ViewChooseEpisodeBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static ViewChooseEpisodeBinding bind(@NonNull View view) {
    return (ViewChooseEpisodeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_choose_episode);
  }
}
