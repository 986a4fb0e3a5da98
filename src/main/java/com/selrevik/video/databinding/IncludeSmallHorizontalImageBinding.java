/*
 * Holds the four views of the wide show cell and the isSelected value. getIsSelected returns the
 * stored value. setIsSelected is abstract so the subclass can store the value, mark it dirty and
 * request a rebind, and that rebind is what carries the value into the views.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ui.FrescoView;

/** A wide show cell: cover, corner label, title and intro; variable {@code isSelected}. */
public abstract class IncludeSmallHorizontalImageBinding extends ViewDataBinding {
  @NonNull
  public final FrescoView ivCover;

  @NonNull
  public final TextView bottomRight;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView intro;

  @Bindable
  protected Boolean mIsSelected;

  protected IncludeSmallHorizontalImageBinding(Object _bindingComponent, View _root, FrescoView ivCover,
      TextView bottomRight, TextView title, TextView intro) {
    super(_bindingComponent, _root, 0);
    this.ivCover = ivCover;
    this.bottomRight = bottomRight;
    this.title = title;
    this.intro = intro;
  }

  public abstract void setIsSelected(Boolean isSelected);

  public Boolean getIsSelected() {
    return mIsSelected;
  }
}
