/*
 * Maps the Videos tab layout into a view array and hands the typed views to ActivityFilterBinding.
 * The static table gives each id its slot, mapBindings fills a six-slot array from it, and the
 * constructor then marks the binding dirty. With no variables or expressions, executeBindings only
 * clears the flag, so hasPendingBindings turns false after the first pass.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.ol.R;
import com.selrevik.video.view.PageLoadingView;

/** Videos tab: the root at slot 0, then menu_button, search_button, refresh_layout, recycler_view, loading_view. No variables. */
public class ActivityFilterBindingImpl extends ActivityFilterBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each number must equal the index the private constructor casts from; a mismatch hands
        // over the wrong view or fails its cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_button, 1);
        sViewsWithIds.put(R.id.search_button, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.loading_view, 5);
    }

    /**
     * Starts with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityFilterBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Six slots: index 0 for the root and 1 to 5 from sViewsWithIds; the null means the layout
        // includes no other bound layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (ImageView) bindings[2],
                (SwipeRefreshLayout) bindings[3], (RecyclerView) bindings[4], (PageLoadingView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // The root's mapping tag was just cleared; setRootTag stores this binding on the root so
        // later lookups from the view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true; requestRebind schedules the pass
            // that runs executeBindings.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused with false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
