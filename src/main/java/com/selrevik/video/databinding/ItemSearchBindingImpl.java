/*
 * Binds a LinearLayout root that includes the include_small_vertical_image layout as a nested
 * IncludeSmallVerticalImageBinding, and forwards each lifecycle step to it. invalidateAll also
 * invalidates the include, hasPendingBindings also asks it, and setLifecycleOwner passes the owner
 * on. executeBindings runs the include's pending bindings right after clearing this binding's own
 * flags. Changes the include reports arrive through onFieldChange as local field 0.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selrevik.video.ol.R;

public class ItemSearchBindingImpl extends ItemSearchBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Size 2 covers the root (slot 0) and the included layout (slot 1). setIncludes places the
        // include inside the view at slot 0 and binds it at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0
                , new String[]{"include_small_vertical_image"}
                , new int[]{1}
                , new int[]{R.layout.include_small_vertical_image});
    }

    public long mDirtyFlags = -1L;

    public ItemSearchBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, null));
    }

    private ItemSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (IncludeSmallVerticalImageBinding) bindings[1]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        // Registers the include so that its change notifications are routed to onFieldChange.
        setContainedBinding(this.includeImage);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit; 0x1 is kept for a change reported by the include.
            mDirtyFlags = 0x2L;
        }
        includeImage.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeImage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeImage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // field id 0 means the included binding changed as a whole
        if (fieldId == 0) {
            synchronized (this) {
                // Example: the include reports fieldId 0 on local field 0, which sets 0x1 and
                // returns true, so the library schedules a rebind.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(includeImage);
    }
}
