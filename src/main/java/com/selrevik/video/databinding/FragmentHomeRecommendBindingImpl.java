/*
 * Maps the seven views of the home tab into slots 1 to 7 and keeps a two-bit dirty word: bit 0x1
 * is raised by setState and bit 0x2 by invalidateAll. executeBindings takes and clears the word
 * under the lock, then pushes the state into stateView if either bit was set.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import com.selrevik.video.ol.R;
import com.selrevik.video.view.PageLoadingView;
import net.lucode.hackware.magicindicator.MagicIndicator;
import state.ContentState;

/** The root at slot 0, then feed_button at 1, history_button at 2, indicator at 3, name_button at 4, search at 5, state_view at 6, view_pager at 7. Variable state (BR id 9) sets the page of stateView. */
public class FragmentHomeRecommendBindingImpl extends FragmentHomeRecommendBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feed_button, 1);
        sViewsWithIds.put(R.id.history_button, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.name_button, 4);
        sViewsWithIds.put(R.id.search, 5);
        sViewsWithIds.put(R.id.state_view, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }

    /**
     * Bit 0x1 means the state changed and bit 0x2 means a full rebind was asked; -1 lasts only
     * until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeRecommendBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentHomeRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (MagicIndicator) bindings[3],
                (ImageView) bindings[4],
                (TextView) bindings[5],
                (PageLoadingView) bindings[6],
                (ViewPager2) bindings[7]);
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
            // A full rebind has its own bit, so executeBindings reapplies the state even when no
            // setState came before it.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 9 maps to setState; any other id is not handled and returns false.
        if (9 == variableId) {
            setState((ContentState) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setState(@Nullable ContentState state) {
        this.mState = state;
        synchronized (this) {
            // Set under the same lock that executeBindings uses to read and clear the word.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing in one locked step means a setState arriving during the update
            // raises a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After invalidateAll the word is 2, and 2 & 3 = 2, so setPage runs; a null state skips
        // the call and leaves stateView as it was.
        if ((dirtyFlags & 0x3L) != 0 && mState != null) {
            this.stateView.setPage(mState);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
