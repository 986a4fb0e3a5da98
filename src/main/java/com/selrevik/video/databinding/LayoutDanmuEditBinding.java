/*
 * Looks up each view of the danmu input popup by id and keeps typed references to them. Callers
 * reach the input, the send and emoji buttons, the twelve colour swatches, the two font size
 * choices and the three position icons without calling findViewById. inflate builds the view tree
 * from layout_danmu_edit and hands it to bind, which searches beneath the root for each id and
 * throws on the first one that is missing. Unlike the data bindings beside it, this is a plain
 * view binding: it holds no variables, never rebinds and is built only through bind.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selrevik.video.ol.R;
import com.vanniktech.emoji.EmojiEditText;

/**
 * Views of the danmu input popup: the input bar, and below it the colour, font and position choices.
 */
public final class LayoutDanmuEditBinding implements ViewBinding {
  /**
   * The layout's top-level LinearLayout, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayoutContainer;

  /**
   * The first of twelve colour swatch views. The binding records neither which swatch is chosen
   * nor its colour value, only the View itself.
   */
  @NonNull
  public final View danmuColorBlue;

  @NonNull
  public final View danmuColorBlueDark;

  @NonNull
  public final View danmuColorBlueLight;

  @NonNull
  public final View danmuColorBrown;

  @NonNull
  public final View danmuColorGreenDark;

  @NonNull
  public final View danmuColorGreenLight;

  @NonNull
  public final View danmuColorOrange;

  @NonNull
  public final View danmuColorPink;

  @NonNull
  public final View danmuColorPurple;

  @NonNull
  public final View danmuColorRed;

  @NonNull
  public final View danmuColorWhite;

  @NonNull
  public final View danmuColorYellow;

  /**
   * An EmojiEditText from the com.vanniktech.emoji library, so the typed text can carry emoji.
   */
  @NonNull
  public final EmojiEditText danmuInput;

  @NonNull
  public final ImageView danmuToggle;

  @NonNull
  public final ImageView firstFontIcon;

  @NonNull
  public final FrameLayout fontBigBg;

  @NonNull
  public final FrameLayout fontSmallBg;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final ImageView inputSend;

  /**
   * Three separate ImageViews stand for the three positions; the binding keeps no record of which
   * one is current.
   */
  @NonNull
  public final ImageView ivBottomMode;

  @NonNull
  public final ImageView ivDefaultMode;

  @NonNull
  public final ImageView ivTopMode;

  @NonNull
  public final ImageView secondFontIcon;

  /**
   * Separate from danmuToggle; the two ImageViews are found by their own ids, toggle_emoji and
   * danmu_toggle.
   */
  @NonNull
  public final ImageView toggleEmoji;

  /**
   * Private, so only bind creates instances, and only after every view has been found; no field is
   * ever null.
   */
  private LayoutDanmuEditBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayoutContainer, @NonNull View danmuColorBlue, @NonNull View danmuColorBlueDark, @NonNull View danmuColorBlueLight, @NonNull View danmuColorBrown, @NonNull View danmuColorGreenDark, @NonNull View danmuColorGreenLight, @NonNull View danmuColorOrange, @NonNull View danmuColorPink, @NonNull View danmuColorPurple, @NonNull View danmuColorRed, @NonNull View danmuColorWhite, @NonNull View danmuColorYellow, @NonNull EmojiEditText danmuInput, @NonNull ImageView danmuToggle, @NonNull ImageView firstFontIcon, @NonNull FrameLayout fontBigBg, @NonNull FrameLayout fontSmallBg, @NonNull LinearLayout inputContainer, @NonNull ImageView inputSend, @NonNull ImageView ivBottomMode, @NonNull ImageView ivDefaultMode, @NonNull ImageView ivTopMode, @NonNull ImageView secondFontIcon, @NonNull ImageView toggleEmoji) {
    this.rootView = rootView;
    this.bottomLayoutContainer = bottomLayoutContainer;
    this.danmuColorBlue = danmuColorBlue;
    this.danmuColorBlueDark = danmuColorBlueDark;
    this.danmuColorBlueLight = danmuColorBlueLight;
    this.danmuColorBrown = danmuColorBrown;
    this.danmuColorGreenDark = danmuColorGreenDark;
    this.danmuColorGreenLight = danmuColorGreenLight;
    this.danmuColorOrange = danmuColorOrange;
    this.danmuColorPink = danmuColorPink;
    this.danmuColorPurple = danmuColorPurple;
    this.danmuColorRed = danmuColorRed;
    this.danmuColorWhite = danmuColorWhite;
    this.danmuColorYellow = danmuColorYellow;
    this.danmuInput = danmuInput;
    this.danmuToggle = danmuToggle;
    this.firstFontIcon = firstFontIcon;
    this.fontBigBg = fontBigBg;
    this.fontSmallBg = fontSmallBg;
    this.inputContainer = inputContainer;
    this.inputSend = inputSend;
    this.ivBottomMode = ivBottomMode;
    this.ivDefaultMode = ivDefaultMode;
    this.ivTopMode = ivTopMode;
    this.secondFontIcon = secondFontIcon;
    this.toggleEmoji = toggleEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same object as the view passed to bind, which cast it to LinearLayout there.
    return rootView;
  }

  /**
   * Convenience overload for a root that has no parent yet.
   */
  @NonNull
  public static LayoutDanmuEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not applied until the caller adds the
    // root somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * The three-argument form, used both by the one-argument inflate and by callers that have a
   * parent.
   */
  @NonNull
  public static LayoutDanmuEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is still passed so its layout params are built. Inflating with attach false
    // returns the layout's own root, which bind needs; attaching in the inflater would return the
    // parent instead.
    View root = inflater.inflate(R.layout.layout_danmu_edit, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be used on its own with a view inflated elsewhere from layout_danmu_edit, as long as
   * every id below exists under it.
   */
  @NonNull
  public static LayoutDanmuEditBinding bind(@NonNull View rootView) {
    // Every view is required; a missing one names its id in the exception.
    LinearLayout bottomLayoutContainer = ViewBindings.findChildViewById(rootView, R.id.bottom_layout_container);
    // findChildViewById searches only the descendants of rootView, so the root itself is never
    // matched by these ids.
    if (bottomLayoutContainer == null) {
      // getResourceName turns the id into its package:type/name form for the message; because the
      // checks run in order, only the first missing view is reported.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bottom_layout_container));
    }
    // The twelve swatches are looked up as plain View, so any view class in the layout satisfies
    // them.
    View danmuColorBlue = ViewBindings.findChildViewById(rootView, R.id.danmu_color_blue);
    if (danmuColorBlue == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.danmu_color_blue));
    }
    View danmuColorBlueDark = ViewBindings.findChildViewById(rootView, R.id.danmu_color_blue_dark);
    if (danmuColorBlueDark == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.danmu_color_blue_dark));
    }
    View danmuColorBlueLight = ViewBindings.findChildViewById(rootView, R.id.danmu_color_blue_light);
    if (danmuColorBlueLight == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.danmu_color_blue_light));
    }
    View danmuColorBrown = ViewBindings.findChildViewById(rootView, R.id.danmu_color_brown);
    if (danmuColorBrown == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.danmu_color_brown));
    }
    View danmuColorGreenDark = ViewBindings.findChildViewById(rootView, R.id.danmu_color_green_dark);
    if (danmuColorGreenDark == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.danmu_color_green_dark));
    }
    View danmuColorGreenLight = ViewBindings.findChildViewById(rootView, R.id.danmu_color_green_light);
    if (danmuColorGreenLight == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.danmu_color_green_light));
    }
    View danmuColorOrange = ViewBindings.findChildViewById(rootView, R.id.danmu_color_orange);
    if (danmuColorOrange == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.danmu_color_orange));
    }
    View danmuColorPink = ViewBindings.findChildViewById(rootView, R.id.danmu_color_pink);
    if (danmuColorPink == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.danmu_color_pink));
    }
    View danmuColorPurple = ViewBindings.findChildViewById(rootView, R.id.danmu_color_purple);
    if (danmuColorPurple == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.danmu_color_purple));
    }
    View danmuColorRed = ViewBindings.findChildViewById(rootView, R.id.danmu_color_red);
    if (danmuColorRed == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.danmu_color_red));
    }
    View danmuColorWhite = ViewBindings.findChildViewById(rootView, R.id.danmu_color_white);
    if (danmuColorWhite == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.danmu_color_white));
    }
    View danmuColorYellow = ViewBindings.findChildViewById(rootView, R.id.danmu_color_yellow);
    if (danmuColorYellow == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.danmu_color_yellow));
    }
    // The input must be an EmojiEditText in the layout. A plain EditText with this id would pass
    // the null check and fail on the typed assignment with a ClassCastException.
    EmojiEditText danmuInput = ViewBindings.findChildViewById(rootView, R.id.danmu_input);
    if (danmuInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.danmu_input));
    }
    ImageView danmuToggle = ViewBindings.findChildViewById(rootView, R.id.danmu_toggle);
    if (danmuToggle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.danmu_toggle));
    }
    ImageView firstFontIcon = ViewBindings.findChildViewById(rootView, R.id.first_font_icon);
    if (firstFontIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.first_font_icon));
    }
    FrameLayout fontBigBg = ViewBindings.findChildViewById(rootView, R.id.font_big_bg);
    if (fontBigBg == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.font_big_bg));
    }
    FrameLayout fontSmallBg = ViewBindings.findChildViewById(rootView, R.id.font_small_bg);
    if (fontSmallBg == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.font_small_bg));
    }
    // If an id occurs more than once under the root, the first match in child order is taken.
    LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, R.id.input_container);
    if (inputContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.input_container));
    }
    ImageView inputSend = ViewBindings.findChildViewById(rootView, R.id.input_send);
    if (inputSend == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.input_send));
    }
    ImageView ivBottomMode = ViewBindings.findChildViewById(rootView, R.id.iv_bottom_mode);
    if (ivBottomMode == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_bottom_mode));
    }
    ImageView ivDefaultMode = ViewBindings.findChildViewById(rootView, R.id.iv_default_mode);
    if (ivDefaultMode == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_default_mode));
    }
    ImageView ivTopMode = ViewBindings.findChildViewById(rootView, R.id.iv_top_mode);
    if (ivTopMode == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_top_mode));
    }
    ImageView secondFontIcon = ViewBindings.findChildViewById(rootView, R.id.second_font_icon);
    if (secondFontIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.second_font_icon));
    }
    // This is the last required view. Nothing is stored until every lookup succeeds, so a failed
    // bind leaves no partial binding.
    ImageView toggleEmoji = ViewBindings.findChildViewById(rootView, R.id.toggle_emoji);
    if (toggleEmoji == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toggle_emoji));
    }
    // The root cast comes last, so a root that is not a LinearLayout is reported only after every
    // child id has been found.
    return new LayoutDanmuEditBinding((LinearLayout) rootView, bottomLayoutContainer, danmuColorBlue, danmuColorBlueDark, danmuColorBlueLight, danmuColorBrown, danmuColorGreenDark, danmuColorGreenLight, danmuColorOrange, danmuColorPink, danmuColorPurple, danmuColorRed, danmuColorWhite, danmuColorYellow, danmuInput, danmuToggle, firstFontIcon, fontBigBg, fontSmallBg, inputContainer, inputSend, ivBottomMode, ivDefaultMode, ivTopMode, secondFontIcon, toggleEmoji);
  }
}
