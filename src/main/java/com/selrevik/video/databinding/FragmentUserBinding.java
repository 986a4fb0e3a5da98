/*
 * Carries the user page's 34 views as final typed fields: a through F, skipping c and d, then four
 * named ones. The library's generated subclass maps the inflated fragment_user tree and calls the
 * constructor, which stores each argument in the field of the same name. inflate and bind are the
 * two ways in.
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
 * User page: the single-letter fields are the header, toolbar and pager views UserFragment binds; topHeader, bottomHeader and toolbarShadow are the header parts the app-bar offset listener measures and the bar's shadow.
 */
public abstract class FragmentUserBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout a;

  @NonNull
  public final android.view.View b;

  @NonNull
  public final android.widget.LinearLayout e;

  @NonNull
  public final android.widget.TextView f;

  @NonNull
  public final android.widget.LinearLayout g;

  @NonNull
  public final android.widget.TextView h;

  @NonNull
  public final androidx.constraintlayout.widget.Group i;

  @NonNull
  public final android.widget.ImageView j;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView k;

  @NonNull
  public final android.widget.ImageView l;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView m;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView n;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView o;

  @NonNull
  public final android.widget.TextView p;

  @NonNull
  public final android.view.View q;

  @NonNull
  public final android.view.View r;

  @NonNull
  public final com.selrevik.video.view.MedalListLayout s;

  @NonNull
  public final android.widget.LinearLayout t;

  @NonNull
  public final com.google.android.material.tabs.TabLayout u;

  @NonNull
  public final com.google.android.material.tabs.TabLayout v;

  @NonNull
  public final android.widget.FrameLayout w;

  @NonNull
  public final com.selrevik.video.wigets.NestedCollapsingToolbarLayout x;

  @NonNull
  public final android.view.View y;

  @NonNull
  public final android.widget.TextView z;

  /**
   * A is a separate field from a, since Java names are case-sensitive.
   */
  @NonNull
  public final android.widget.TextView A;

  @NonNull
  public final android.widget.TextView B;

  @NonNull
  public final android.widget.TextView C;

  @NonNull
  public final android.widget.TextView D;

  @NonNull
  public final android.widget.TextView E;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 F;

  /**
   * topHeader, bottomHeader, toolbar and toolbarShadow come last and are filled from the final
   * four slots.
   */
  @NonNull
  public final android.widget.FrameLayout topHeader;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomHeader;

  @NonNull
  public final android.widget.LinearLayout toolbar;

  @NonNull
  public final android.view.View toolbarShadow;

  /**
   * Thirty-four views in field order. The subclass passes them by slot, so inserting a parameter
   * shifts every later slot index there.
   */
  public FragmentUserBinding(Object _bindingComponent, View _root, com.google.android.material.appbar.AppBarLayout a, android.view.View b, android.widget.LinearLayout e, android.widget.TextView f, android.widget.LinearLayout g, android.widget.TextView h, androidx.constraintlayout.widget.Group i, android.widget.ImageView j, com.facebook.drawee.view.SimpleDraweeView k, android.widget.ImageView l, com.facebook.drawee.view.SimpleDraweeView m, com.facebook.drawee.view.SimpleDraweeView n, com.facebook.drawee.view.SimpleDraweeView o, android.widget.TextView p, android.view.View q, android.view.View r, com.selrevik.video.view.MedalListLayout s, android.widget.LinearLayout t, com.google.android.material.tabs.TabLayout u, com.google.android.material.tabs.TabLayout v, android.widget.FrameLayout w, com.selrevik.video.wigets.NestedCollapsingToolbarLayout x, android.view.View y, android.widget.TextView z, android.widget.TextView A, android.widget.TextView B, android.widget.TextView C, android.widget.TextView D, android.widget.TextView E, androidx.viewpager2.widget.ViewPager2 F, android.widget.FrameLayout topHeader, androidx.constraintlayout.widget.ConstraintLayout bottomHeader, android.widget.LinearLayout toolbar, android.view.View toolbarShadow) {
    // 0: no observable fields.
    super(_bindingComponent, _root, 0);
    this.a = a;
    this.b = b;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
    this.z = z;
    this.A = A;
    this.B = B;
    this.C = C;
    this.D = D;
    this.E = E;
    this.F = F;
    this.topHeader = topHeader;
    this.bottomHeader = bottomHeader;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the library binds the children just added to root and returns
    // this layout's binding.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_user, root, attachToRoot);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View view) {
    // Default component; view must be a root inflated from fragment_user.
    return (FragmentUserBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_user);
  }
}
