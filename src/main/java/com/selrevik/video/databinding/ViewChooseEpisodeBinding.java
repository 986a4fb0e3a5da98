/*
 * Typed references to the episode picker's views, plus inflate and bind, which ask the
 * data-binding library for the concrete binding of view_choose_episode,
 * ViewChooseEpisodeBindingImpl.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.ol.R;

/**
 * The fullscreen episode picker (EpisodeChoiceView): {@code a} the list of episodes under their
 * page headers, {@code b} the close button.
 */
public abstract class ViewChooseEpisodeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView a;

  @NonNull
  public final ImageView b;

  /**
   * Protected, so only the concrete binding calls it, passing the views already cast.
   */
  protected ViewChooseEpisodeBinding(Object _bindingComponent, View _root, RecyclerView a, ImageView b) {
    super(_bindingComponent, _root, 0);
    this.a = a;
    this.b = b;
  }

  @NonNull
  public static ViewChooseEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The concrete binding is built from two root views, which the library collects from the
    // children it added to root.
    return DataBindingUtil.inflate(inflater, R.layout.view_choose_episode, root, attachToRoot);
  }

  @NonNull
  public static ViewChooseEpisodeBinding bind(@NonNull View view) {
    return (ViewChooseEpisodeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_choose_episode);
  }
}
