/*
 * Finds the three views with ids of the daily tasks layout in one walk of the view tree, passes
 * them to the base fields, and keeps one flag word saying whether a rebind is pending.
 * invalidateAll sets the word and asks for a rebind, and executeBindings only clears it because
 * there are no expressions to run.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FragmentDailyTaskBinding with 4 slots: the root at 0 and the views with ids at 1 to 3. It has no
 * variables or expressions.
 */
public class FragmentDailyTaskBindingImpl extends FragmentDailyTaskBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_back, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.refresh_layout, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.recycler_view, 3);
    }

    public FragmentDailyTaskBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings walks the tree once and returns a 4-slot array; for example, the view with
        // id refresh_layout lands in bindings[2], which the cast below expects to be a
        // SwipeRefreshLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentDailyTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // The root's tag is cleared just before this call, and setRootTag then records this
        // binding on the root so a later lookup on that view returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Written under the object's own lock, so a rebind running on another thread sees
                // the new value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting the word is all the work here, and it makes hasPendingBindings return
            // false.
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
