/*
 * Binds a page-state overlay to one ContentState value, showing or hiding the root and its
 * loading, empty and error layouts. setState stores the value, sets dirty bit 0x1 and requests a
 * rebind. invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under the
 * lock, then recomputes all four visibilities if either bit is set.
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

import binding.BindingAdapters;
import com.airbnb.lottie.LottieAnimationView;
import com.selrevik.video.ol.R;

import state.ContentState;

public class ViewPageLoadingBindingImpl extends ViewPageLoadingBinding {

    /**
     * Id lookups fill slots 4 to 9 of the ten-slot bindings array. Slots 0 to 3 are read by
     * position in the constructor, so the numbers here must not collide with them.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_error, 4);
        sViewsWithIds.put(R.id.tv_error, 5);
        sViewsWithIds.put(R.id.tv_retry, 6);
        sViewsWithIds.put(R.id.iv_empty, 7);
        sViewsWithIds.put(R.id.tv_empty, 8);
        sViewsWithIds.put(R.id.tv_refresh, 9);
    }
    @NonNull
    public final View rootView;

    /**
     * Bit 0x1 means the state changed and bit 0x2 means everything is invalid. -1 has every bit
     * set until the constructor's invalidateAll replaces it with 2.
     */
    public long mDirtyFlags = -1L;

    public ViewPageLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 10, null, sViewsWithIds));
    }
    /**
     * The superclass receives the animation view, both layouts and three text views in this fixed
     * order, taken from their mapped slots.
     */
    private ViewPageLoadingBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , (LottieAnimationView) bindings[1]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            );
        // views mapped by id but not held by this binding
        ImageView emptyImage = (ImageView) bindings[7];
        ImageView errorImage = (ImageView) bindings[4];
        TextView errorText = (TextView) bindings[5];
        // Clears the tags that were read while mapping these views, now that references to them
        // are held in fields.
        this.loadingView.setTag(null);
        this.emptyLayout.setTag(null);
        this.errorLayout.setTag(null);
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        setRootTag(roots);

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
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted; it is the same id setState passes to
        // notifyPropertyChanged. Any other id returns false and changes nothing.
        if (9 == variableId) {
            setState((ContentState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setState(@Nullable ContentState state) {
        // The field is written before the dirty bit, so the rebind queued below reads the new
        // value.
        this.mState = state;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a setState arriving during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentState state = this.mState;
        boolean loadingVisible = false;
        boolean notContent = false;
        boolean emptyVisible = false;
        boolean errorVisible = false;

        // Example: with EMPTY, notContent and emptyVisible are true and the others false, so the
        // root and the empty layout show. With CONTENT all four are false and the whole overlay
        // hides. A null state gives notContent true with all three child layouts hidden.
        if ((dirtyFlags & 0x3L) != 0) {
            notContent = (state) != (ContentState.CONTENT);
            emptyVisible = (state) == (ContentState.EMPTY);
            errorVisible = (state) == (ContentState.ERROR);
            loadingVisible = (state) == (ContentState.LOADING);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setVisible(this.loadingView, loadingVisible);
            BindingAdapters.setVisible(this.emptyLayout, emptyVisible);
            BindingAdapters.setVisible(this.errorLayout, errorVisible);
            BindingAdapters.setVisible(this.rootView, notContent);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
