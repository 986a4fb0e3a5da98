/*
 * Gives typed access to the cast control bar's views and creates the binding for the
 * view_upnp_video_control layout. Both inflate overloads and bind go through DataBindingUtil,
 * which builds the concrete binding and resolves each view. That binding then hands the views to
 * the constructor, which stores them in final fields. The class has no variables to set, so a
 * caller only reads the view fields after inflating or binding.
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
 * The cast control bar over the player: state text, position, total and seek bar, back/forward
 * 15 s, play/pause, close and back, and the toggle that folds the children under the cover. It
 * has no variables.
 */
public abstract class ViewUpnpVideoControlBinding extends ViewDataBinding {
  /**
   * Typed as a plain ViewGroup, so only ViewGroup members can be used on it without a cast.
   */
  @NonNull
  public final android.view.ViewGroup children;

  @NonNull
  public final android.widget.TextView current;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivBackward;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivControl;

  @NonNull
  public final android.widget.ImageView ivForward;

  @NonNull
  public final android.widget.ImageView ivPauseResume;

  @NonNull
  public final android.widget.SeekBar progress;

  @NonNull
  public final android.widget.TextView total;

  @NonNull
  public final android.widget.TextView tvState;

  /**
   * Typed as a plain View, so the layout may use any view class for it.
   */
  @NonNull
  public final android.view.View upnpCover;

  /**
   * The parameters come in alphabetical order of field name, and a subclass must pass each view in
   * that position.
   */
  public ViewUpnpVideoControlBinding(Object _bindingComponent, View _root, android.view.ViewGroup children, android.widget.TextView current, android.widget.ImageView ivBack, android.widget.ImageView ivBackward, android.widget.ImageView ivClose, android.widget.ImageView ivControl, android.widget.ImageView ivForward, android.widget.ImageView ivPauseResume, android.widget.SeekBar progress, android.widget.TextView total, android.widget.TextView tvState, android.view.View upnpCover) {
    // 0 local fields: there are no observable fields to track.
    super(_bindingComponent, _root, 0);
    this.children = children;
    this.current = current;
    this.ivBack = ivBack;
    this.ivBackward = ivBackward;
    this.ivClose = ivClose;
    this.ivControl = ivControl;
    this.ivForward = ivForward;
    this.ivPauseResume = ivPauseResume;
    this.progress = progress;
    this.total = total;
    this.tvState = tvState;
    this.upnpCover = upnpCover;
  }

  @NonNull
  public static ViewUpnpVideoControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated bar is added to root; with false, root only supplies
    // layout params.
    return DataBindingUtil.inflate(inflater, R.layout.view_upnp_video_control, root, attachToRoot);
  }

  @NonNull
  public static ViewUpnpVideoControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against a container.
    return DataBindingUtil.inflate(inflater, R.layout.view_upnp_video_control, null, false);
  }

  @NonNull
  public static ViewUpnpVideoControlBinding bind(@NonNull View view) {
    // The view must be the root of an inflated view_upnp_video_control layout for this cast to
    // hold.
    return (ViewUpnpVideoControlBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_upnp_video_control);
  }
}
