/*
 * Keeps three views of the show cell as fields, plus the isSelected value. Reads go through
 * getIsSelected. Writes go through the abstract setIsSelected, whose subclass stores the value and
 * schedules a rebind that copies it onto the title.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ui.FrescoView;

/** A show cell: cover, episode label and title; variable {@code isSelected}. */
public abstract class IncludeSmallVerticalImageBinding extends ViewDataBinding {
  @NonNull
  public final FrescoView ivCover;

  @NonNull
  public final TextView tvEpisodes;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected Boolean mIsSelected;

  protected IncludeSmallVerticalImageBinding(Object _bindingComponent, View _root, FrescoView ivCover,
      TextView tvEpisodes, TextView tvTitle) {
    super(_bindingComponent, _root, 0);
    this.ivCover = ivCover;
    this.tvEpisodes = tvEpisodes;
    this.tvTitle = tvTitle;
  }

  public abstract void setIsSelected(Boolean isSelected);

  public Boolean getIsSelected() {
    return mIsSelected;
  }
}
