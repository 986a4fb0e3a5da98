/*
 * Turns an inflated email register layout into its binding. mapBindings reads sViewsWithIds to
 * collect the root and seven views with ids into an array by slot, the private constructor casts
 * each slot and passes them in the parent's field order, and the root's layout tag is swapped for
 * a link to this binding. A rebind then does nothing but reset mDirtyFlags, since the sheet binds
 * no values.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding with 8 slots: the root at 0 and the views with ids at 1 to 7. It has no variables
 * or expressions.
 */
public class DialogEmailRegisterBindingImpl extends DialogEmailRegisterBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 are the three inputs in the order email, password and code; the private
        // constructor reorders them by field.
        sViewsWithIds.put(com.selrevik.video.ol.R.id.email_input, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.password_input, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.vcode_input, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.get_code, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.register, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.agree_check, 6);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.agreement_text, 7);
    }

    public DialogEmailRegisterBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private DialogEmailRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the parent's field order: agreeCheck takes slot 6, then agreementText
        // slot 7, emailInput slot 1, and vcodeInput, last, slot 3.
        super(bindingComponent, root
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[3]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
        boolean variableSet = true;
            return variableSet;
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
    /**
     * Set to 1 by invalidateAll rather than left at all-ones: a single bit stands for the whole
     * layout.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
