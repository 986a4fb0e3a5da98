/*
 * Builds the episode download sheet's binding from an inflated view tree. The public constructor
 * has mapBindings walk the tree into an 8-slot array, using sViewsWithIds to put each view with an
 * id in its slot and the root in slot 0; the private constructor casts the slots to the view types
 * the parent stores. mDirtyFlags then tracks whether a rebind is due: invalidateAll sets it to 1
 * and schedules one, and executeBindings, having nothing to bind, clears it.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.selrevik.video.ol.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class DialogDownloadEpBindingImpl extends DialogDownloadEpBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each view the code uses fills one slot after the root (slot 0).
        sViewsWithIds.put(R.id.all_download, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.iv_arrow, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.tv_download, 5);
        sViewsWithIds.put(R.id.tv_resolution, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }

    /**
     * -1 sets every bit; the constructor's invalidateAll soon narrows it to 1.
     */
    public long mDirtyFlags = -1L;

    public DialogDownloadEpBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 8 is one root slot plus seven id slots, so the array runs from index 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private DialogDownloadEpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (TextView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (MagicIndicator) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (ViewPager2) bindings[7]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding on the root returns
        // this instance.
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
