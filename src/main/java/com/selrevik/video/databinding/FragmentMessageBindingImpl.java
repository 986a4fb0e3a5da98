/*
 * Builds the message-screen binding from an inflated view tree. The public constructor has
 * mapBindings walk the tree into a 9-slot array, and the private one casts each slot to its
 * field's type. The dirty-flag methods serve the library's rebind cycle: the flag starts all ones,
 * invalidateAll in the constructor sets it to 1, and executeBindings clears it without touching
 * any view.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FragmentMessageBinding with 9 slots: the root at 0 and the views with ids at 1 to 8 (the
 * container, inside the root, at 8). It has no variables
 * or expressions.
 */
public class FragmentMessageBindingImpl extends FragmentMessageBinding  {

    /**
     * Maps view ids to array slots; mapBindings puts a view found with a listed id at that slot,
     * so these numbers must match the bindings[] indexes below. Slot 0 is absent because the root
     * is found through its layout tag.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_back, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.refresh_layout, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.recycler_view, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.input_container, 4);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.emoji_button, 5);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.message_input, 6);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.send_button, 7);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.container, 8);
    }

    public FragmentMessageBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 9 is one more than the highest slot, 8; the null means the layout includes no other
        // binding layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FragmentMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.vanniktech.emoji.EmojiEditText) bindings[6]
            , (android.widget.ImageView) bindings[7]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Tags the root with this binding after its layout tag is cleared, so the root view maps
        // back to this object.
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
    /**
     * Java runs this initializer right after super(...) returns and before the constructor's
     * invalidateAll, which then lowers it to 1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
