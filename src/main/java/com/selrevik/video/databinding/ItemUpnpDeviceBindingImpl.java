/*
 * Binds a layout with a device-name AppCompatTextView, found by its binding tag at slot 1, and a
 * TextView R.id.tv_last_selected at slot 2. Its one variable, selected under id 12, drives the
 * name's text color. setVariable stores the value and requests a rebind, and executeBindings then
 * resolves colorAccent when the value is true and white otherwise.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ol.R;

public class ItemUpnpDeviceBindingImpl extends ItemUpnpDeviceBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_last_selected, 2);
    }

    public long mDirtyFlags = -1L;

    public ItemUpnpDeviceBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemUpnpDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes tv_last_selected first and the device name second, the reverse of
        // their slot order.
        super(bindingComponent, root
                , (TextView) bindings[2]
                , (AppCompatTextView) bindings[1]
        );
        this.tvDeviceName.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 marks invalidate all and 0x1 marks selected changed; the constructor leaves 0x2
            // set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            // A non-Boolean value throws ClassCastException here; null is accepted and later read
            // as false.
            this.mSelected = (Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(12);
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textColor = 0;
        Boolean selected = mSelected;
        boolean isSelected = false;

        // Either bit triggers recoloring. Example: setVariable(12, true) sets 0x1, so this pass
        // sees 0x1, isSelected is true and the name turns colorAccent; with null or false it turns
        // white.
        if ((dirtyFlags & 0x3L) != 0) {
            isSelected = ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 0x3L) != 0) {
                if (isSelected) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            // highlight the selected device with the accent color
            textColor = ViewDataBinding.getColorFromResource(tvDeviceName, isSelected ? R.color.colorAccent : R.color.white);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvDeviceName.setTextColor(textColor);
        }
    }
}
