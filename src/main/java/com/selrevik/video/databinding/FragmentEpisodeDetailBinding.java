/*
 * Holds the four views of the episode detail layout and offers three ways to reach them: inflate a
 * new layout with or without a parent, or bind a view already inflated. Each path hands
 * fragment_episode_detail to DataBindingUtil, so the result is the concrete binding that fills
 * these fields.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.selrevik.video.wigets.AdView;
import com.selrevik.video.ol.R;

/**
 * Views of the player's detail page: the back button, the tabs, the ad strip and the pager. It has no variables.
 */
public abstract class FragmentEpisodeDetailBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 detailViewPager;

  @NonNull
  public final ImageView playBackBtn;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final AdView adView;

  public FragmentEpisodeDetailBinding(Object _bindingComponent, View _root, ViewPager2 detailViewPager, ImageView playBackBtn, TabLayout tabs, AdView adView) {
    // Zero observed local fields, so no change triggers a rebind by itself.
    super(_bindingComponent, _root, 0);
    this.detailViewPager = detailViewPager;
    this.playBackBtn = playBackBtn;
    this.tabs = tabs;
    this.adView = adView;
  }

  @NonNull
  public static FragmentEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends layout params and the caller adds the returned root
    // view itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_episode_detail, root, attachToRoot);
  }

  @NonNull
  public static FragmentEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params written on the root element are not applied until the view
    // is added to a container.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_episode_detail, null, false);
  }

  @NonNull
  public static FragmentEpisodeDetailBinding bind(@NonNull View view) {
    return (FragmentEpisodeDetailBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_episode_detail);
  }
}
