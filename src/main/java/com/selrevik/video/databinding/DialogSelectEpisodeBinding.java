/*
 * Gives typed fields for the five views of the episode picker layout and factories that build its
 * binding. Each inflate call hands dialog_select_episode to DataBindingUtil, whose mapper creates
 * the matching subclass and passes the found views into this constructor; bind does the same for a
 * tree already inflated from that layout.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.selrevik.video.ol.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Views of the episode picker sheet. It has no variables.
 */
public abstract class DialogSelectEpisodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView sortText;

  @NonNull
  public final ViewPager2 viewPager;

  public DialogSelectEpisodeBinding(Object _bindingComponent, View _root, ImageView closeButton, TextView doneButton, MagicIndicator magicIndicator, TextView sortText, ViewPager2 viewPager) {
    // The 0 means no local fields are observed, so the binding has no change listeners to
    // register.
    super(_bindingComponent, _root, 0);
    this.closeButton = closeButton;
    this.doneButton = doneButton;
    this.magicIndicator = magicIndicator;
    this.sortText = sortText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static DialogSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is also added to root; with false, root only
    // supplies layout params.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_select_episode, root, attachToRoot);
  }

  @NonNull
  public static DialogSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_select_episode, null, false);
  }

  @NonNull
  public static DialogSelectEpisodeBinding bind(@NonNull View view) {
    return (DialogSelectEpisodeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_select_episode);
  }
}
