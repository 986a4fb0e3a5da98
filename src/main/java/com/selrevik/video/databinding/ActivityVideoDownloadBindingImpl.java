/*
 * Maps the downloads page into an eight-slot array and passes the seven views with ids to
 * ActivityVideoDownloadBinding. No variables or expressions exist, so the dirty flag only tracks
 * whether a first binding pass has run: it is set at construction, zeroed by executeBindings and
 * read by hasPendingBindings.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.selrevik.video.ol.R;

/**
 * Concrete binding for this layout; the slot table and the constructor casts must stay in step.
 */
public class ActivityVideoDownloadBindingImpl extends ActivityVideoDownloadBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each view the code uses fills one slot after the root (slot 0).
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.clear, 2);
        sViewsWithIds.put(R.id.delete, 3);
        sViewsWithIds.put(R.id.edit, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.select_all, 6);
        sViewsWithIds.put(R.id.space_info, 7);
    }

    /**
     * All ones at first, so the binding counts as pending even before invalidateAll sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public ActivityVideoDownloadBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 8 is the root plus the seven ids; the null means no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityVideoDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
        );
        ((View) bindings[0]).setTag(null);
        // The root's mapping tag was cleared just above; setRootTag then links the view to this
        // binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass that calls executeBindings instead of running it now.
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
        // Returns false for every id, since no variable is declared.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so there is never a change to act on.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no expressions, clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
