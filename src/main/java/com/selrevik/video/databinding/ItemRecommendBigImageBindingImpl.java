/*
 * Concrete big-image binding that only wires views. mapBindings fills five slots, and slots 1 to 4
 * go to the parent in the order its constructor expects. The root's tag is cleared before the
 * binding is registered on the root and a bind is scheduled. No data is bound, so executeBindings
 * only clears mDirtyFlags.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.selrevik.video.ol.R;
import com.selrevik.video.ui.FrescoView;

/** The root at slot 0, then bottom_right at 1, dv_game_cover at 2, intro at 3, title at 4. No variables. */
public class ItemRecommendBigImageBindingImpl extends ItemRecommendBigImageBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the casts in the private constructor; the view at slot 2,
        // dv_game_cover, must be a FrescoView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_right, 1);
        sViewsWithIds.put(R.id.dv_game_cover, 2);
        sViewsWithIds.put(R.id.intro, 3);
        sViewsWithIds.put(R.id.title, 4);
    }

    /**
     * The -1 sets every bit until the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public ItemRecommendBigImageBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemRecommendBigImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[1],
                (FrescoView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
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
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id, since there are no variables.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
