/*
 * Holds the four views of a big-image recommend block. Only a subclass can fill them, through the
 * protected constructor, and no inflate or bind helper is declared here.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.selrevik.video.ui.FrescoView;

/** A big-image block: cover, corner label, title and intro. */
public abstract class ItemRecommendBigImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomRight;

  @NonNull
  public final FrescoView dvGameCover;

  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView title;

  protected ItemRecommendBigImageBinding(Object _bindingComponent, View _root, TextView bottomRight, FrescoView dvGameCover, TextView intro, TextView title) {
    // With 0 observable fields, data reaches these views only through code that sets them
    // directly.
    super(_bindingComponent, _root, 0);
    this.bottomRight = bottomRight;
    this.dvGameCover = dvGameCover;
    this.intro = intro;
    this.title = title;
  }
}
