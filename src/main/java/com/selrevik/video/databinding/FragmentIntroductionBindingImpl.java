/*
 * Builds the introduction binding from a 34-slot array. mapBindings walks the view tree once and
 * drops each view with a known id into its slot, and slots 12 to 17, the included layouts, are
 * each turned into their own binding with DataBindingUtil.bind. Like the other bindings, it tracks
 * pending work in one flag word under its own lock. setViewModel stores the model and marks the
 * word dirty, while executeBindings only clears it, so no view value here depends on the model.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.selrevik.video.ol.R;
import com.selrevik.video.view.ExpandableTextView;
import com.selrevik.video.viewmodel.PlayerViewModel;

public class FragmentIntroductionBindingImpl extends FragmentIntroductionBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each view the code uses fills one slot after the root (slot 0).
        sViewsWithIds.put(R.id.btn_download, 1);
        sViewsWithIds.put(R.id.btn_header, 2);
        sViewsWithIds.put(R.id.btn_update_remind, 3);
        sViewsWithIds.put(R.id.expand_tv_desc, 4);
        sViewsWithIds.put(R.id.group_play_options, 5);
        sViewsWithIds.put(R.id.iv_lang_arrow, 6);
        sViewsWithIds.put(R.id.iv_resolution_arrow, 7);
        sViewsWithIds.put(R.id.iv_source_arrow, 8);
        sViewsWithIds.put(R.id.lang_selector, 9);
        sViewsWithIds.put(R.id.ll_source_param, 10);
        sViewsWithIds.put(R.id.loading_view, 11);
        sViewsWithIds.put(R.id.recommend1, 12);
        sViewsWithIds.put(R.id.recommend2, 13);
        sViewsWithIds.put(R.id.recommend3, 14);
        sViewsWithIds.put(R.id.recommend4, 15);
        sViewsWithIds.put(R.id.recommend5, 16);
        sViewsWithIds.put(R.id.recommend6, 17);
        sViewsWithIds.put(R.id.recommend_container, 18);
        sViewsWithIds.put(R.id.resolution_selector, 19);
        sViewsWithIds.put(R.id.rv_play_list, 20);
        sViewsWithIds.put(R.id.scroll_view, 21);
        sViewsWithIds.put(R.id.source_selector, 22);
        sViewsWithIds.put(R.id.tv_action, 23);
        sViewsWithIds.put(R.id.tv_choose_title, 24);
        sViewsWithIds.put(R.id.tv_lang, 25);
        sViewsWithIds.put(R.id.tv_more, 26);
        sViewsWithIds.put(R.id.tv_option, 27);
        sViewsWithIds.put(R.id.tv_play_count, 28);
        sViewsWithIds.put(R.id.tv_refresh_live_stream, 29);
        sViewsWithIds.put(R.id.tv_resolution, 30);
        sViewsWithIds.put(R.id.tv_sort, 31);
        sViewsWithIds.put(R.id.tv_source, 32);
        sViewsWithIds.put(R.id.tv_update_info, 33);
    }

    /**
     * All bits are set until the constructor's invalidateAll changes the word to 1.
     */
    public long mDirtyFlags = -1L;

    public FragmentIntroductionBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 34 is the highest slot, 33 for tv_update_info, plus one for the root at 0; adding a view
        // needs a new slot both here and in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, sViewsWithIds));
    }

    private FragmentIntroductionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout or construction throws
        // ClassCastException; the include slots pass a binding object, not the raw view.
        super(bindingComponent, root
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (ExpandableTextView) bindings[4]
                , (Group) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (LottieAnimationView) bindings[11]
                , (IncludeSmallVerticalImageBinding) androidx.databinding.DataBindingUtil.bind((View) bindings[12])
                , (IncludeSmallVerticalImageBinding) androidx.databinding.DataBindingUtil.bind((View) bindings[13])
                , (IncludeSmallVerticalImageBinding) androidx.databinding.DataBindingUtil.bind((View) bindings[14])
                , (IncludeSmallVerticalImageBinding) androidx.databinding.DataBindingUtil.bind((View) bindings[15])
                , (IncludeSmallVerticalImageBinding) androidx.databinding.DataBindingUtil.bind((View) bindings[16])
                , (IncludeSmallVerticalImageBinding) androidx.databinding.DataBindingUtil.bind((View) bindings[17])
                , (FrameLayout) bindings[18]
                , (LinearLayout) bindings[19]
                , (RecyclerView) bindings[20]
                , (NestedScrollView) bindings[21]
                , (LinearLayout) bindings[22]
                , (TextView) bindings[23]
                , (TextView) bindings[24]
                , (TextView) bindings[25]
                , (TextView) bindings[26]
                , (TextView) bindings[27]
                , (TextView) bindings[28]
                , (TextView) bindings[29]
                , (TextView) bindings[30]
                , (TextView) bindings[31]
                , (TextView) bindings[32]
                , (TextView) bindings[33]
        );
        ((FrameLayout) bindings[0]).setTag(null);
        // The root FrameLayout's tag is cleared just above, and recording this binding on the root
        // lets a later lookup on that view return this same instance.
        setRootTag(root);
        // Marks the bindings pending; nothing runs until the library executes them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings resets the word; setViewModel and invalidateAll
            // both make it true again.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(@Nullable PlayerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Setting bit 0x1 again is harmless, since the bit only says a rebind is pending.
            mDirtyFlags |= 0x1L;
        }
        // The rebind is scheduled, not run here; executeBindings will later clear the flag.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so the model can be set only by calling setViewModel
        // directly.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, since with no observed fields nothing here asks for a
        // rebind on change.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is all the work, because no view in this layout takes a value from an
            // expression.
            mDirtyFlags = 0;
        }
    }
}
