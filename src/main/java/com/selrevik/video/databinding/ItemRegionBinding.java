/*
 * Typed access to the one year view of a region row, a SheetsContent view. inflate builds the row
 * from the layout and bind wraps a row already inflated. Both go through DataBindingUtil, which
 * returns the concrete subclass.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.maxkeppeler.sheets.core.views.SheetsContent;
import com.selrevik.video.ol.R;

/**
 * A row of the region sheet's lists: its name in year.
 */
public abstract class ItemRegionBinding extends ViewDataBinding {
  @NonNull
  public final SheetsContent year;

  public ItemRegionBinding(Object _bindingComponent, View _root, SheetsContent year) {
    // The 0 means no observable fields are watched; the row holds no data variables.
    super(_bindingComponent, _root, 0);
    this.year = year;
  }

  @NonNull
  public static ItemRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_region, root, attachToRoot);
  }

  @NonNull
  public static ItemRegionBinding bind(@NonNull View view) {
    return (ItemRegionBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_region);
  }
}
