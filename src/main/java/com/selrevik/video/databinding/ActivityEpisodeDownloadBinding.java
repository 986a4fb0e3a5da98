/*
 * Holds typed fields for the views with ids in the downloaded episodes layout, the showBack and
 * editMode variables, and the static inflate and bind entry points. The subclass passes the views
 * in constructor order and implements setShowBack, which marks the binding dirty so the back
 * arrow's visibility is recomputed. setEditMode only stores its value and schedules nothing. If
 * showBack is never set, it stays null and the arrow stays hidden.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.selrevik.video.ol.R;

/**
 * Views of the downloaded episodes of a show. Its variable is showBack (the back arrow).
 */
public abstract class ActivityEpisodeDownloadBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout allDownload;

  @NonNull
  public final ImageView allDownloadIcon;

  @NonNull
  public final TextView allDownloadText;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView deleteSelected;

  @NonNull
  public final TextView downloadSelected;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView select;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView spaceInfo;

  @NonNull
  public final TextView statusSelected;

  @NonNull
  public final TextView title;

  /**
   * Null until set. The subclass's executeBindings treats null like false and hides the back
   * arrow.
   */
  @Bindable
  protected Boolean mShowBack;

  /**
   * The parameter order must match the casts in the subclass's private constructor. Swapping two
   * TextViews still compiles but binds the wrong views.
   */
  public ActivityEpisodeDownloadBinding(Object _bindingComponent, View _root, LinearLayout allDownload, ImageView allDownloadIcon, TextView allDownloadText, ImageView back, TextView deleteSelected, TextView downloadSelected, RecyclerView recyclerView, TextView select, TextView selectAll, TextView spaceInfo, TextView statusSelected, TextView title) {
    // 0 observable fields, because this binding watches none.
    super(_bindingComponent, _root, 0);
    this.allDownload = allDownload;
    this.allDownloadIcon = allDownloadIcon;
    this.allDownloadText = allDownloadText;
    this.back = back;
    this.deleteSelected = deleteSelected;
    this.downloadSelected = downloadSelected;
    this.recyclerView = recyclerView;
    this.select = select;
    this.selectAll = selectAll;
    this.spaceInfo = spaceInfo;
    this.statusSelected = statusSelected;
    this.title = title;
  }

  /**
   * Abstract so the subclass can set its dirty bit and request a rebind after it stores the value.
   */
  public abstract void setShowBack(Boolean showBack);

  /** Whether the list is in its edit (select) mode; no view expression reads it. */
  protected Boolean mEditMode;

  /**
   * Sets no dirty bit and requests no rebind, so calling it changes no view.
   */
  public void setEditMode(Boolean editMode) {
    mEditMode = editMode;
  }

  /**
   * The last value given to setShowBack, or null if it was never called.
   */
  public Boolean getShowBack() {
    return mShowBack;
  }

  @NonNull
  public static ActivityEpisodeDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params.
    return DataBindingUtil.inflate(inflater, R.layout.activity_episode_download, root, attachToRoot);
  }

  @NonNull
  public static ActivityEpisodeDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller attaches the returned root.
    return DataBindingUtil.inflate(inflater, R.layout.activity_episode_download, null, false);
  }

  @NonNull
  public static ActivityEpisodeDownloadBinding bind(@NonNull View view) {
    // The view must be the root of an activity_episode_download layout.
    return (ActivityEpisodeDownloadBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_episode_download);
  }
}
