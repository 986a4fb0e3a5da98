/*
 * Exposes the views of the home tab and one bindable ContentState that the concrete class pushes
 * into stateView. Callers set it through setState, which the subclass implements to mark the
 * binding dirty and schedule a rebind; getState returns the last value set, which may be null.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.selrevik.video.view.PageLoadingView;
import net.lucode.hackware.magicindicator.MagicIndicator;
import state.ContentState;

/** The Home tab: search box and header buttons, channel tab strip, channel pager and the page-state view; variable {@code state}. */
public abstract class FragmentHomeRecommendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView feedButton;

  @NonNull
  public final ImageView historyButton;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView nameButton;

  @NonNull
  public final TextView search;

  @NonNull
  public final PageLoadingView stateView;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected ContentState mState;

  protected FragmentHomeRecommendBinding(Object _bindingComponent, View _root, ImageView feedButton, ImageView historyButton, MagicIndicator indicator, ImageView nameButton, TextView search, PageLoadingView stateView, ViewPager2 viewPager) {
    super(_bindingComponent, _root, 0);
    this.feedButton = feedButton;
    this.historyButton = historyButton;
    this.indicator = indicator;
    this.nameButton = nameButton;
    this.search = search;
    this.stateView = stateView;
    this.viewPager = viewPager;
  }

  public abstract void setState(@Nullable ContentState state);

  @Nullable
  public ContentState getState() {
    return mState;
  }

  @NonNull
  public static FragmentHomeRecommendBinding bind(@NonNull View view) {
    // Unlike the other bind methods, no layout id is passed, so the library picks the binding from
    // the view itself; the cast fails if the view belongs to another layout.
    return (FragmentHomeRecommendBinding) androidx.databinding.DataBindingUtil.bind(view);
  }
}
