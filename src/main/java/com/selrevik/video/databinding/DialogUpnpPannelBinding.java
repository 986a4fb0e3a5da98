/*
 * Holds typed references to the views of the dialog_upnp_pannel layout, so callers reach each view
 * without lookups. The generated subclass sets every field once in its constructor, and the fields
 * never change after that. Callers get an instance from either inflate overload or from bind on a
 * view that is already inflated. Each of these passes this layout id to DataBindingUtil.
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
 * The cast remote sheet: back and close, the device name and change, the movie title, the touch
 * panel (slides seek and change the volume) with the volume bar, position, seek bar and total,
 * and the control bar (back/forward 30 s, play/pause, volume down/up). It has no variables.
 */
public abstract class DialogUpnpPannelBinding extends ViewDataBinding {
  @NonNull
  public final com.selrevik.video.wigets.SlideDetectConstraintLayout clTouchPanel;

  @NonNull
  public final android.widget.LinearLayout controlBar;

  @NonNull
  public final android.widget.TextView current;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivBackward;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivForward;

  @NonNull
  public final android.widget.ImageView ivPauseResume;

  @NonNull
  public final android.widget.ImageView ivVolumeDown;

  @NonNull
  public final android.widget.ImageView ivVolumeUp;

  @NonNull
  public final android.widget.LinearLayout llVolume;

  /**
   * A SeekBar, so the user can drag it. volumeProgressbar below is a plain ProgressBar, which only
   * displays a value.
   */
  @NonNull
  public final android.widget.SeekBar progress;

  @NonNull
  public final android.widget.TextView total;

  @NonNull
  public final android.widget.TextView tvDeviceChange;

  @NonNull
  public final android.widget.TextView tvDeviceName;

  @NonNull
  public final android.widget.TextView tvMovie;

  @NonNull
  public final android.widget.ProgressBar volumeProgressbar;

  /**
   * Parameters come in alphabetical order by field name, not in the order the views appear in the
   * layout. The subclass casts each one from its slot, so a declared type here must match the
   * view's real class, or construction throws ClassCastException.
   */
  public DialogUpnpPannelBinding(Object _bindingComponent, View _root, com.selrevik.video.wigets.SlideDetectConstraintLayout clTouchPanel, android.widget.LinearLayout controlBar, android.widget.TextView current, android.widget.ImageView ivBack, android.widget.ImageView ivBackward, android.widget.ImageView ivClose, android.widget.ImageView ivForward, android.widget.ImageView ivPauseResume, android.widget.ImageView ivVolumeDown, android.widget.ImageView ivVolumeUp, android.widget.LinearLayout llVolume, android.widget.SeekBar progress, android.widget.TextView total, android.widget.TextView tvDeviceChange, android.widget.TextView tvDeviceName, android.widget.TextView tvMovie, android.widget.ProgressBar volumeProgressbar) {
    // The 0 is the count of observable local fields. The layout has no variables, so there is
    // nothing to observe, and the subclass's onFieldChange always returns false.
    super(_bindingComponent, _root, 0);
    this.clTouchPanel = clTouchPanel;
    this.controlBar = controlBar;
    this.current = current;
    this.ivBack = ivBack;
    this.ivBackward = ivBackward;
    this.ivClose = ivClose;
    this.ivForward = ivForward;
    this.ivPauseResume = ivPauseResume;
    this.ivVolumeDown = ivVolumeDown;
    this.ivVolumeUp = ivVolumeUp;
    this.llVolume = llVolume;
    this.progress = progress;
    this.total = total;
    this.tvDeviceChange = tvDeviceChange;
    this.tvDeviceName = tvDeviceName;
    this.tvMovie = tvMovie;
    this.volumeProgressbar = volumeProgressbar;
  }

  @NonNull
  public static DialogUpnpPannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil uses the layout id to pick the generated subclass. With attachToRoot true,
    // the new view is added to root; otherwise root only supplies layout params.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_upnp_pannel, root, attachToRoot);
  }

  @NonNull
  public static DialogUpnpPannelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the root element are not turned into layout params
    // until the view is added somewhere.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_upnp_pannel, null, false);
  }

  @NonNull
  public static DialogUpnpPannelBinding bind(@NonNull View view) {
    // The view must be the root of a dialog_upnp_pannel inflation; DataBindingUtil uses the layout
    // id to choose the subclass.
    return (DialogUpnpPannelBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_upnp_pannel);
  }
}
