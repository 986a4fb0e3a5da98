/*
 * Builds the list-page binding: mapBindings fills four slots from the inflated tree, and the
 * private constructor casts slots 1 to 3 to the page's view types. A private dirty flag tracks
 * whether a rebind is pending. With no expressions, executeBindings only clears that flag.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.selrevik.video.ol.R;
import com.selrevik.video.view.PageLoadingView;

/** The root at slot 0, then loading_view at 1, recycler_view at 2, refresh_layout at 3. No variables. */
public class FragmentRecommendListBindingImpl extends FragmentRecommendListBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
    }

    /**
     * Starts as all ones (-1). The constructor's invalidateAll lowers it to 1 and executeBindings
     * to 0, so hasPendingBindings is true until the first rebind runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentRecommendListBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 4 slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentRecommendListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (PageLoadingView) bindings[1],
                (RecyclerView) bindings[2],
                (SwipeRefreshLayout) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding as the root's tag once its layout tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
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
