/*
 * Fills the profile-edit row from its item. setItem and invalidateAll only mark bits in
 * mDirtyFlags under the object lock and ask for a rebind. executeBindings later takes and clears
 * those bits in one locked step, then writes the title and the two visibilities. Bit 0x1 means
 * everything is stale and bit 0x2 means the item changed, so a bind runs when either is set.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.bean.parcel.Type;

/**
 * Binding with 5 slots: the root at 0 and the views with ids at 1 to 4. The title shows
 * item.title; the avatar row shows the avatar in place of the value.
 */
public class ItemProfileEditBindingImpl extends ItemProfileEditBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id in the layout to its slot in the array that mapBindings fills; the
        // slot numbers must match the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.content, 1);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.item_layout, 2);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_icon, 3);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.title, 4);
    }

    public ItemProfileEditBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ItemProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // The binding is recorded on the root before the first bind is scheduled. Until setItem is
        // called, the views show the null-item state: an empty title, content visible and ivIcon
        // gone.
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
        // Only id 4 is accepted; any other id returns false and leaves mItem unchanged.
        if (4 == variableId) {
            setItem((com.selrevik.video.bean.parcel.ProfileEditItem) variable);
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

    public void setItem(@Nullable com.selrevik.video.bean.parcel.ProfileEditItem item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Because the flags are copied and cleared under the lock, a setItem that arrives
            // during the writes below sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selrevik.video.bean.parcel.ProfileEditItem item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, an item whose type is Type.ICON hides content and shows ivIcon. Any
            // other type, or a null item, does the reverse, and a null item also clears the title.
            boolean icon = item != null && item.getType() == Type.ICON;
            this.title.setText(item != null ? item.getTitle() : null);
            this.content.setVisibility(icon ? View.GONE : View.VISIBLE);
            this.ivIcon.setVisibility(icon ? View.VISIBLE : View.GONE);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
