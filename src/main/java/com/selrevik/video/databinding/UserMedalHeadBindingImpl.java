/*
 * Binds a layout whose slot 0 is a ConstraintLayout and slot 1 an animation view found by id.
 * There are no variables, so executeBindings only clears the dirty flag. The constructor maps the
 * views, clears the root's tag and queues a first rebind.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.selrevik.video.ol.R;

public class UserMedalHeadBindingImpl extends UserMedalHeadBinding  {

    /**
     * Maps each id looked up during mapping to its slot in the bindings array: head_bg goes to
     * slot 1 of the two slots requested in the public constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_bg, 1);
    }

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets it to 1. executeBindings
     * resets it to 0, which is what hasPendingBindings tests.
     */
    public long mDirtyFlags = -1L;

    public UserMedalHeadBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    /**
     * Receives the array filled by mapBindings, so each index here must match the slot numbers in
     * sViewsWithIds.
     */
    private UserMedalHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // the animation view is mapped by id but not held by this binding
        LottieAnimationView headBg = (LottieAnimationView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
