/*
 * Builds the episode picker binding from the two views the layout places in its parent.
 * mapBindings fills two slots from their tags; the constructor hands them to the parent's fields,
 * clears the tags, stores itself on the roots and schedules a first rebind. With nothing bound,
 * setVariable returns false for every id and executeBindings only clears the dirty flags.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewChooseEpisodeBinding over the layout's two roots, found by their tags: 0 the close button,
 * 1 the list. No variables or expressions.
 */
public class ViewChooseEpisodeBindingImpl extends ViewChooseEpisodeBinding  {

    public ViewChooseEpisodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Two slots and neither includes nor an id map, so both views are found by their binding
        // tags, not by id.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, null, null));
    }
    private ViewChooseEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The slots are passed crosswise, slot 1 first, to match the parent's parameter order;
        // roots[0] becomes the binding's root.
        super(bindingComponent, roots[0], (RecyclerView) bindings[1], (ImageView) bindings[0]);
        this.a.setTag(null);
        this.b.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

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
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
