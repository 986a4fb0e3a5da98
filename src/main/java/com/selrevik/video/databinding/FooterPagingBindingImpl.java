/*
 * Binds the paging footer. setVariable or setState stores the state, sets dirty bit 1 and
 * schedules a rebind. executeBindings copies and clears the flags under the lock. If bit 1 or bit
 * 2 is set, it makes each of the three views visible only when the state matches that view's case.
 * invalidateAll uses bit 2, so a full pass runs even when the state has not changed.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.BindingAdapters;
import com.selrevik.video.ol.R;
import com.selrevik.video.view.adapter.CommonFooterAdapter.FooterState;

/**
 * Footer row: the root at slot 0, footer_progress, btn_retry and tv_footer_text at 1 to 3. The
 * progress shows while LOADING, the retry button on ERROR, the text at NO_MORE.
 */
public class FooterPagingBindingImpl extends FooterPagingBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.footer_progress, 1);
        sViewsWithIds.put(R.id.btn_retry, 2);
        sViewsWithIds.put(R.id.tv_footer_text, 3);
    }

    /**
     * Starts with every bit set, so the binding is pending from creation. The constructor's
     * invalidateAll then replaces this with 2.
     */
    private long mDirtyFlags = -1L;

    public FooterPagingBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 4 is the highest slot, 3, plus one. The null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FooterPagingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ProgressBar) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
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
            // Bit 2 means rebind everything. Overwriting the state bit is harmless because
            // executeBindings acts on either bit: 2 & 0x3 is 2, which is non-zero, so the views
            // are set from the current state.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 9 is accepted, the same id that setState announces. A value of any other type
        // throws ClassCastException at the cast.
        if (9 == variableId) {
            setState((FooterState) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setState(@Nullable FooterState state) {
        // The state is stored before the flag is set, so a pass that sees bit 1 reads the new
        // value.
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that property 9 changed.
        notifyPropertyChanged(9);
        // Schedules executeBindings instead of running it now. Several setState calls before the
        // pass therefore lead to one pass that uses the last state.
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock. A setState that arrives during the pass
            // sets a fresh bit and triggers its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FooterState state = this.mState;
        if ((dirtyFlags & 0x3L) != 0) {
            // At most one view is shown. For example, ERROR gives progress false, retry true and
            // text false. Null, or any state other than the three listed, gives false to all
            // three.
            BindingAdapters.setVisible(this.footerProgress, state == FooterState.LOADING);
            BindingAdapters.setVisible(this.btnRetry, state == FooterState.ERROR);
            BindingAdapters.setVisible(this.tvFooterText,
                    state == FooterState.NO_MORE);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
