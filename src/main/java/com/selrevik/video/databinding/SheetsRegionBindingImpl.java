/*
 * Binds a ConstraintLayout root carrying eleven id-mapped views: ConstraintLayout containers,
 * AppCompatCheckBoxes, SheetsContent, SheetsValue and SheetsRecyclerView views for months, years
 * and the selected region. The constructor maps them into twelve slots, casts nine of them to the
 * types the superclass expects and passes them on. No variables or observed fields exist, so the
 * dirty bit set by invalidateAll is only reported and cleared.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.maxkeppeler.sheets.core.views.SheetsContent;
import com.maxkeppeler.sheets.core.views.SheetsRecyclerView;
import com.maxkeppeler.sheets.core.views.SheetsValue;
import com.selrevik.video.ol.R;

public class SheetsRegionBindingImpl extends SheetsRegionBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.infoContainer, 1);
        sViewsWithIds.put(R.id.region_selected, 2);
        sViewsWithIds.put(R.id.monthContainer, 3);
        sViewsWithIds.put(R.id.valueSpinnerMonth, 4);
        sViewsWithIds.put(R.id.monthSpinner, 5);
        sViewsWithIds.put(R.id.yearContainer, 6);
        sViewsWithIds.put(R.id.valueSpinnerYear, 7);
        sViewsWithIds.put(R.id.yearSpinner, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.yearsRecyclerView, 10);
        sViewsWithIds.put(R.id.monthsRecyclerView, 11);
    }

    public long mDirtyFlags = -1L;

    public SheetsRegionBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Twelve slots: the root at 0 and ids 1 to 11 as put into sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private SheetsRegionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's order, not slot order, and infoContainer (1) and
        // divider (9) are mapped but not passed. Each cast throws ClassCastException if the layout
        // holds a different view type under that id.
        super(bindingComponent, root
                , (ConstraintLayout) bindings[3]
                , (AppCompatCheckBox) bindings[5]
                , (SheetsRecyclerView) bindings[11]
                , (SheetsValue) bindings[2]
                , (SheetsContent) bindings[4]
                , (SheetsContent) bindings[7]
                , (ConstraintLayout) bindings[6]
                , (AppCompatCheckBox) bindings[8]
                , (SheetsRecyclerView) bindings[10]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The single dirty bit; while it is set, hasPendingBindings returns true.
            mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is applied, so a pass only clears the bit.
            mDirtyFlags = 0;
        }
    }
}
