package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

/**
 * The header row of an episode's comment list. No code looks up its views; the data-binding mapper names it.
 */
public abstract class ItemEpisodeCommentHeaderBinding extends ViewDataBinding {
  public ItemEpisodeCommentHeaderBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static ItemEpisodeCommentHeaderBinding bind(@NonNull View view) {
    return (ItemEpisodeCommentHeaderBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_episode_comment_header);
  }
}
