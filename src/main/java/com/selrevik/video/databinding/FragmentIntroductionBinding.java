/*
 * Gives typed access to the views of the introduction layout, to six included small vertical image
 * layouts as their own bindings, and to a nullable PlayerViewModel. The concrete class fills every
 * field from one slot array in its constructor. Callers get an instance through inflate, with or
 * without a parent, or through bind on a view already inflated, and each path passes
 * fragment_introduction to DataBindingUtil. The model is stored through the abstract setViewModel
 * and read back with getViewModel.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.selrevik.video.ol.R;
import com.selrevik.video.view.ExpandableTextView;
import com.selrevik.video.viewmodel.PlayerViewModel;

/**
 * Views of the episode-detail tab; the variable viewModel is the player's view model.
 */
public abstract class FragmentIntroductionBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView btnHeader;

  @NonNull
  public final TextView btnUpdateRemind;

  @NonNull
  public final ExpandableTextView expandTvDesc;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to every view it references.
   */
  @NonNull
  public final Group groupPlayOptions;

  @NonNull
  public final ImageView ivLangArrow;

  @NonNull
  public final ImageView ivResolutionArrow;

  @NonNull
  public final ImageView ivSourceArrow;

  @NonNull
  public final LinearLayout langSelector;

  @NonNull
  public final LinearLayout llSourceParam;

  @NonNull
  public final LottieAnimationView loadingView;

  /**
   * Not a view but the binding of an included layout, whose own fields reach the views inside that
   * include; recommend2 to recommend6 follow the same pattern.
   */
  @NonNull
  public final IncludeSmallVerticalImageBinding recommend1;

  @NonNull
  public final IncludeSmallVerticalImageBinding recommend2;

  @NonNull
  public final IncludeSmallVerticalImageBinding recommend3;

  @NonNull
  public final IncludeSmallVerticalImageBinding recommend4;

  @NonNull
  public final IncludeSmallVerticalImageBinding recommend5;

  @NonNull
  public final IncludeSmallVerticalImageBinding recommend6;

  @NonNull
  public final FrameLayout recommendContainer;

  @NonNull
  public final LinearLayout resolutionSelector;

  @NonNull
  public final RecyclerView rvPlayList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout sourceSelector;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvChooseTitle;

  @NonNull
  public final TextView tvLang;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvRefreshLiveStream;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvUpdateInfo;

  /**
   * Starts null and stays null until setViewModel is called; getViewModel returns whatever was
   * last set.
   */
  @Nullable
  protected PlayerViewModel mViewModel;

  /**
   * Every argument is stored as given, in the order that slots 1 to 33 of the subclass's array
   * supply them; changing the order here means changing the casts there too.
   */
  public FragmentIntroductionBinding(Object _bindingComponent, View _root, TextView btnDownload, TextView btnHeader, TextView btnUpdateRemind, ExpandableTextView expandTvDesc, Group groupPlayOptions, ImageView ivLangArrow, ImageView ivResolutionArrow, ImageView ivSourceArrow, LinearLayout langSelector, LinearLayout llSourceParam, LottieAnimationView loadingView, IncludeSmallVerticalImageBinding recommend1, IncludeSmallVerticalImageBinding recommend2, IncludeSmallVerticalImageBinding recommend3, IncludeSmallVerticalImageBinding recommend4, IncludeSmallVerticalImageBinding recommend5, IncludeSmallVerticalImageBinding recommend6, FrameLayout recommendContainer, LinearLayout resolutionSelector, RecyclerView rvPlayList, NestedScrollView scrollView, LinearLayout sourceSelector, TextView tvAction, TextView tvChooseTitle, TextView tvLang, TextView tvMore, TextView tvOption, TextView tvPlayCount, TextView tvRefreshLiveStream, TextView tvResolution, TextView tvSort, TextView tvSource, TextView tvUpdateInfo) {
    // Zero observed local fields, so changes inside the view model do not trigger a rebind by
    // themselves.
    super(_bindingComponent, _root, 0);
    this.btnDownload = btnDownload;
    this.btnHeader = btnHeader;
    this.btnUpdateRemind = btnUpdateRemind;
    this.expandTvDesc = expandTvDesc;
    this.groupPlayOptions = groupPlayOptions;
    this.ivLangArrow = ivLangArrow;
    this.ivResolutionArrow = ivResolutionArrow;
    this.ivSourceArrow = ivSourceArrow;
    this.langSelector = langSelector;
    this.llSourceParam = llSourceParam;
    this.loadingView = loadingView;
    this.recommend1 = recommend1;
    this.recommend2 = recommend2;
    this.recommend3 = recommend3;
    this.recommend4 = recommend4;
    this.recommend5 = recommend5;
    this.recommend6 = recommend6;
    this.recommendContainer = recommendContainer;
    this.resolutionSelector = resolutionSelector;
    this.rvPlayList = rvPlayList;
    this.scrollView = scrollView;
    this.sourceSelector = sourceSelector;
    this.tvAction = tvAction;
    this.tvChooseTitle = tvChooseTitle;
    this.tvLang = tvLang;
    this.tvMore = tvMore;
    this.tvOption = tvOption;
    this.tvPlayCount = tvPlayCount;
    this.tvRefreshLiveStream = tvRefreshLiveStream;
    this.tvResolution = tvResolution;
    this.tvSort = tvSort;
    this.tvSource = tvSource;
    this.tvUpdateInfo = tvUpdateInfo;
  }

  /**
   * Implemented by the concrete class, which stores the model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

  @Nullable
  public PlayerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil inflates the layout and returns the binding class registered for it; with
    // attachToRoot false the parent only lends layout params.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_introduction, root, attachToRoot);
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add binding.getRoot() to a container itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_introduction, null, false);
  }

  @NonNull
  public static FragmentIntroductionBinding bind(@NonNull View view) {
    // The layout id tells the library which binding to build; the view must be the root of
    // fragment_introduction.
    return (FragmentIntroductionBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_introduction);
  }
}
