/*
 * Binds the favorites screen's loading view and refresh layout to one ContentState variable.
 * setVariable stores the state for id 9, sets bit 0x1 and requests a rebind. executeBindings then
 * passes the state to the loading view and shows the refresh layout only when the state is
 * CONTENT.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BindingAdapters;
import state.ContentState;

public class ActivityVideoFavoriteBindingImpl extends ActivityVideoFavoriteBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map views to slots 3 to 6; slots 0 to 2 are found by layout tag.
        sViewsWithIds.put(com.selrevik.video.ol.R.id.top_bar, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_back, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_title, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.recycler_view, 6);
    }

    public ActivityVideoFavoriteBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ActivityVideoFavoriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.selrevik.video.view.PageLoadingView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.loadingView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is inside the 0x3 mask, so a full invalidate runs both adapters.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 9 is handled; any other id returns false, and a value that is not a ContentState
        // throws in the cast.
        if (9 == variableId) {
            this.mState = (ContentState) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(9);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are copied and cleared in one locked step, so a setVariable call during the
            // bind keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
        ContentState state = mState;
        boolean stateEqualsContent = false;

        if ((dirtyFlags & 0x3L) != 0) {
                    // A null state gives false, so the refresh layout is hidden until a state is
                    // set.
                    stateEqualsContent = (state) == (ContentState.CONTENT);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: with state CONTENT, the loading view receives CONTENT and refreshLayout
            // becomes visible; with any other state it is hidden.
            BindingAdapters.setLoadingState(this.loadingView, state);
            BindingAdapters.setVisible(this.refreshLayout, stateEqualsContent);
        }
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* dirty flags
        0x1L: state
        0x2L: invalidate all
    */
}
