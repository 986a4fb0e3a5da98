/*
 * Binds the region sheet's views, built from the sheets library's components: two containers, two
 * checkbox switches, two recycler lists, a label per list and the text for the chosen region.
 * inflate and bind pass the sheets_region layout id to the data-binding library, which builds the
 * concrete binding; the binding holds no variables.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.maxkeppeler.sheets.core.views.SheetsContent;
import com.maxkeppeler.sheets.core.views.SheetsRecyclerView;
import com.maxkeppeler.sheets.core.views.SheetsValue;
import com.selrevik.video.ol.R;

/**
 * The region sheet: the chosen region's line, the continents under a "global" switch and the
 * countries under a "whole continent" switch.
 */
public abstract class SheetsRegionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout continentContainer;

  /**
   * A checkbox, so its checked state is the switch value; this class sets no listener on it.
   */
  @NonNull
  public final AppCompatCheckBox globalSwitch;

  @NonNull
  public final SheetsRecyclerView continentList;

  @NonNull
  public final SheetsValue selectedRegionText;

  @NonNull
  public final SheetsContent continentLabel;

  @NonNull
  public final SheetsContent countryLabel;

  @NonNull
  public final ConstraintLayout countryContainer;

  @NonNull
  public final AppCompatCheckBox continentSwitch;

  @NonNull
  public final SheetsRecyclerView countryList;

  /**
   * The concrete binding must pass views in exactly this order. Several parameters share a type
   * (two containers, two checkboxes, two lists, two labels), so swapping a pair would compile and
   * run without any error.
   */
  public SheetsRegionBinding(Object _bindingComponent, View _root, ConstraintLayout continentContainer,
      AppCompatCheckBox globalSwitch, SheetsRecyclerView continentList, SheetsValue selectedRegionText,
      SheetsContent continentLabel, SheetsContent countryLabel, ConstraintLayout countryContainer,
      AppCompatCheckBox continentSwitch, SheetsRecyclerView countryList) {
    super(_bindingComponent, _root, 0);
    this.continentContainer = continentContainer;
    this.globalSwitch = globalSwitch;
    this.continentList = continentList;
    this.selectedRegionText = selectedRegionText;
    this.continentLabel = continentLabel;
    this.countryLabel = countryLabel;
    this.countryContainer = countryContainer;
    this.continentSwitch = continentSwitch;
    this.countryList = countryList;
  }

  @NonNull
  public static SheetsRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.sheets_region, root, attachToRoot);
  }

  @NonNull
  public static SheetsRegionBinding bind(@NonNull View view) {
    // The cast assumes the library returns this type for sheets_region; the default component may
    // be null.
    return (SheetsRegionBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.sheets_region);
  }
}
