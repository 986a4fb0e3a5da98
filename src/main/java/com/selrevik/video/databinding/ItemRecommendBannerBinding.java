/*
 * Holds the three views of a recommend banner block. Only a subclass can fill them, through the
 * protected constructor, and no inflate or bind helper is declared here.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.youth.banner.Banner;

/** A banner block: the looping banner and its caption (title, "i/n"). */
public abstract class ItemRecommendBannerBinding extends ViewDataBinding {
  @NonNull
  public final TextView bannerNumerical;

  @NonNull
  public final Banner bannerRecommend;

  @NonNull
  public final TextView bannerTitle;

  protected ItemRecommendBannerBinding(Object _bindingComponent, View _root, TextView bannerNumerical, Banner bannerRecommend, TextView bannerTitle) {
    // With 0 observable fields, the views change only through code that uses these fields
    // directly.
    super(_bindingComponent, _root, 0);
    this.bannerNumerical = bannerNumerical;
    this.bannerRecommend = bannerRecommend;
    this.bannerTitle = bannerTitle;
  }
}
