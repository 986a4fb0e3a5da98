/*
 * The concrete binding for the downloaded episodes layout. mapBindings collects the root and the
 * twelve id views into slots by sViewsWithIds. The private constructor hands them to the base
 * class in its parameter order, and invalidateAll marks bit 1 dirty. setShowBack stores its value,
 * sets the same bit and requests a rebind. executeBindings then clears the flags and sets the back
 * arrow's visibility from mShowBack. Because only one variable reaches a view, one dirty bit
 * covers every change.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.selrevik.video.ol.R;

public class ActivityEpisodeDownloadBindingImpl extends ActivityEpisodeDownloadBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each view the code uses fills one slot after the root (slot 0).
        sViewsWithIds.put(R.id.all_download, 1);
        sViewsWithIds.put(R.id.all_download_icon, 2);
        sViewsWithIds.put(R.id.all_download_text, 3);
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.delete_selected, 5);
        sViewsWithIds.put(R.id.download_selected, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.select, 8);
        sViewsWithIds.put(R.id.select_all, 9);
        sViewsWithIds.put(R.id.space_info, 10);
        sViewsWithIds.put(R.id.status_selected, 11);
        sViewsWithIds.put(R.id.title, 12);
    }

    /**
     * Starts with all bits set, and the constructor's invalidateAll narrows it to bit 1.
     */
    public long mDirtyFlags = -1L;

    public ActivityEpisodeDownloadBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 13 slots: the root at 0 and slots 1 to 12 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ActivityEpisodeDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must agree with sViewsWithIds. For example, slot 4 is R.id.back and must
        // reach the back parameter, the fourth view.
        super(bindingComponent, root
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
        );
        ((View) bindings[0]).setTag(null);
        // Tags the root so that a later bind() on this view finds this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setShowBack(Boolean showBack) {
        this.mShowBack = showBack;
        synchronized (this) {
            // ORs in bit 1 rather than replacing the flags, so an earlier pending mark is kept.
            // Both this and invalidateAll use the same bit.
            mDirtyFlags |= 0x1L;
        }
        // Schedules executeBindings for a later frame, so the arrow changes then and not during
        // this call.
        requestRebind();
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
        // Returns false for every id, so showBack can be set only through setShowBack.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Cleared before the view is touched, so a setShowBack during the update sets the bit
            // again and asks for another pass.
            mDirtyFlags = 0;
        }
        // The back arrow shows only when the page asks for it.
        back.setVisibility(Boolean.TRUE.equals(mShowBack) ? View.VISIBLE : View.GONE);
    }
}
