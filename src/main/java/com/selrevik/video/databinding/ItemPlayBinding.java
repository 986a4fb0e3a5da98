/*
 * Declares the episode name view and the nullable isSelected value for one item of the episode
 * strip. The subclass applies isSelected to the root in executeBindings, and getIsSelected returns
 * whatever was last set. Bindings come from inflate or from bind on a view of item_play.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selrevik.video.ol.R;
import java.lang.Boolean;

/**
 * One episode of the detail page's episode strip; the variable isSelected marks the playing one.
 */
public abstract class ItemPlayBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  /**
   * Null until setIsSelected is called; the subclass treats null the same as false.
   */
  @Nullable
  protected Boolean mIsSelected;

  public ItemPlayBinding(Object _bindingComponent, View _root, TextView tvName) {
    super(_bindingComponent, _root, 0);
    this.tvName = tvName;
  }

  /**
   * The subclass stores the value, marks the binding dirty and requests a rebind, so the view
   * changes at the next executeBindings rather than at once.
   */
  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static ItemPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the item is added to root; with false, root only supplies layout
    // params.
    return DataBindingUtil.inflate(inflater, R.layout.item_play, root, attachToRoot);
  }

  @NonNull
  public static ItemPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_play, null, false);
  }

  @NonNull
  public static ItemPlayBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an item_play layout, since bind chooses the
    // binding class by that layout id.
    return (ItemPlayBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_play);
  }
}
