/*
 * Gives typed access to five views of the user medal layout: a Fresco background, a close button,
 * a list, a title mask and a title text. A screen either calls inflate to build the layout and get
 * the binding in one step, or calls bind on a view already inflated from that layout. Both ask
 * DataBindingUtil for the binding of fragment_user_medal, and the subclass it returns fills these
 * fields.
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
 * Binding of layout/fragment_user_medal. It has no variables.
 */
public abstract class FragmentUserMedalBinding extends ViewDataBinding {
  @NonNull
  public final com.selrevik.video.ui.FrescoView bgMedal;

  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.view.View titleMask;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * The 0 passed to super is the number of observed fields, and this layout tracks none.
   */
  public FragmentUserMedalBinding(Object _bindingComponent, View _root, com.selrevik.video.ui.FrescoView bgMedal, android.widget.ImageView closeButton, androidx.recyclerview.widget.RecyclerView recyclerView, android.view.View titleMask, android.widget.TextView titleText) {
    super(_bindingComponent, _root, 0);
    this.bgMedal = bgMedal;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.titleMask = titleMask;
    this.titleText = titleText;
  }

  @NonNull
  public static FragmentUserMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_user_medal, root, attachToRoot);
  }

  @NonNull
  public static FragmentUserMedalBinding bind(@NonNull View view) {
    return (FragmentUserMedalBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_user_medal);
  }
}
