/*
 * Fills the episode detail binding from a five-slot array that mapBindings builds from the view
 * tree, then keeps one dirty-flag word under the object's lock. The constructor clears the root's
 * tag, records this binding on the root and marks everything invalid. executeBindings later only
 * resets the flags, since no view takes a value from an expression.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.selrevik.video.wigets.AdView;
import com.selrevik.video.ol.R;

public class FragmentEpisodeDetailBindingImpl extends FragmentEpisodeDetailBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each view the code uses fills one slot after the root (slot 0).
        sViewsWithIds.put(R.id.detail_view_pager, 1);
        sViewsWithIds.put(R.id.play_back_btn, 2);
        sViewsWithIds.put(R.id.tabs, 3);
        sViewsWithIds.put(R.id.ad_view, 4);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 1, and
     * executeBindings sets it to 0.
     */
    public long mDirtyFlags = -1L;

    public FragmentEpisodeDetailBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The count 5 is the highest slot, 4 for ad_view, plus one; it must cover every slot the
        // casts below read.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentEpisodeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ViewPager2) bindings[1]
                , (ImageView) bindings[2]
                , (TabLayout) bindings[3]
                , (AdView) bindings[4]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
            // True from construction until the first executeBindings, and true again after each
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
