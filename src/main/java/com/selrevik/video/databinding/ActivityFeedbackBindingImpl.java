/*
 * Fills the feedback binding. mapBindings puts the root and five id views into six slots. The
 * private constructor casts them into the base fields and binds slot 5 as an included layout. With
 * nothing to observe, mDirtyFlags only marks the first pass that invalidateAll schedules, and
 * executeBindings clears it.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of the feedback page: no variables; the progress overlay is bound from its own root.
 */
public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot order differs from the base constructor's parameter order: desc is slot 3 but the
        // second view argument. The casts below therefore pick slots by number, not by position.
        sViewsWithIds.put(com.selrevik.video.ol.R.id.back, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.title, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.desc, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.submit, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.progress_layout, 5);
    }

    public ActivityFeedbackBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 6 slots: the root at 0 plus slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[5] is the root of the included layout. IncludeDataLoadingBinding.bind turns it
        // into that layout's binding, using the same component.
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (EditText) bindings[3]
            , IncludeDataLoadingBinding.bind((View) bindings[5], bindingComponent)
            , (Button) bindings[4]
            , (EditText) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root so that a later bind() on this view finds this binding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with all bits set, and the constructor's invalidateAll narrows it to bit 1 before any
     * pass runs.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables, so every id is refused.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change needs a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Only clears the flag. No expression is evaluated, so the views keep whatever the
            // layout and the page set.
            mDirtyFlags = 0;
        }
    }
}
