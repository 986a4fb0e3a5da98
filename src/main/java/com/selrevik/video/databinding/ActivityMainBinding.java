/*
 * Declares the thirteen typed view fields of the main screen and a constructor that only stores
 * them. ActivityMainBindingImpl casts each view out of its mapped array and passes it in this
 * constructor's parameter order. With zero observed fields, no view here changes in response to
 * data.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrevik.video.activity.detail.UpnpControlLayout;
import com.selrevik.video.view.PlayerMotionLayout;
import com.selrevik.video.wigets.gsyvideo.VideoPlayer;

/**
 * Views of the main screen: the tab pages and bottom navigation, and the player overlay (the
 * motion layout root, the player container and the mini bar with its progress). It has no
 * variables.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final TextView episodeIndex;

  /**
   * The root of the layout, slot 0 in the Impl, so every other view here sits below it.
   */
  @NonNull
  public final PlayerMotionLayout motionLayout;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView playlist;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView scanButton;

  /**
   * Typed only as View, so callers get just the base View methods, such as visibility.
   */
  @NonNull
  public final View tabBadge;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout topImageContainer;

  @NonNull
  public final UpnpControlLayout upnpControlLayout;

  @NonNull
  public final VideoPlayer videoView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters run alphabetically by field, not in slot order; the Impl reorders its array to
   * match, so a new view needs a parameter here and a matching cast there.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, BottomNavigationView bottomNav,
      TextView episodeIndex, PlayerMotionLayout motionLayout, ImageView play, ImageView playlist,
      ProgressBar progressBar, ImageView scanButton, View tabBadge, TextView title,
      FrameLayout topImageContainer, UpnpControlLayout upnpControlLayout, VideoPlayer videoView,
      ViewPager2 viewPager) {
    // Zero observed local fields: nothing in this layout is watched for changes.
    super(_bindingComponent, _root, 0);
    this.bottomNav = bottomNav;
    this.episodeIndex = episodeIndex;
    this.motionLayout = motionLayout;
    this.play = play;
    this.playlist = playlist;
    this.progressBar = progressBar;
    this.scanButton = scanButton;
    this.tabBadge = tabBadge;
    this.title = title;
    this.topImageContainer = topImageContainer;
    this.upnpControlLayout = upnpControlLayout;
    this.videoView = videoView;
    this.viewPager = viewPager;
  }
}
