/*
 * Implements the daily-task binding. The constructor maps the four views through the id table, and
 * setTask and setVariable only store the task. The dirty word goes to 0x2 on invalidateAll and
 * back to 0 in executeBindings, which draws nothing.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.bean.parcel.DailyTask;

/**
 * ItemDailyTaskBinding with 5 slots: the root at 0 and the views with ids at 1 to 4. Its one
 * variable, task (BR id 15), has no expressions: the adapter sets the texts.
 */
public class ItemDailyTaskBindingImpl extends ItemDailyTaskBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.ic_image, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_title, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_desc, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_action, 4);
    }

    public ItemDailyTaskBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 5 is the four mapped views plus the root at slot 0; null means there are no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ItemDailyTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The refresh bit here is 0x2, so hasPendingBindings stays true until the next
                // executeBindings clears it.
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
        // Only id 15 is taken, as the task. Example: setVariable(15, task) stores it and returns
        // true, while any other id returns false and changes nothing.
        if (15 == variableId) {
            setTask((DailyTask) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTask(@Nullable DailyTask task) {
        // Only stores the task: no dirty bit is raised and no rebind is requested, so nothing on
        // screen changes from this call.
        this.mTask = task;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing is all this pass does, since no view here reads a variable.
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
