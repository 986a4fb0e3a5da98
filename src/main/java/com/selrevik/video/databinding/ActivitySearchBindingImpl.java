/*
 * Drives the search screen's views from four variables: refreshing, historyEmpty, searching and
 * state. The constructor maps the view tree into 16 slots, including an included search layout at
 * slot 8. It hands the typed views to the parent and schedules a full bind. Each setter stores its
 * value, sets one dirty bit under the lock and requests a rebind. executeBindings takes and clears
 * the bits, derives visibilities, applies only the dirty groups through BindingAdapters, and then
 * always runs the included layout's bindings.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import binding.BindingAdapters;
import state.ContentState;

public class ActivitySearchBindingImpl extends ActivitySearchBinding  {

    /**
     * Declares that the view in slot 1 hosts one include, layout_search, whose binding is stored
     * in slot 8.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 16 slots that mapBindings fills in the constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"layout_search"},
            new int[] {8},
            new int[] {com.selrevik.video.ol.R.layout.layout_search});
        // Views that have ids but no bound expressions are found by id and placed in slots 9 to
        // 15; slots 0 to 8 are found by their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.ol.R.id.iv_back, 9);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.recycler_view, 10);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.ad_view, 11);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_search_history_title, 12);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.search_history_recycler_view, 13);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_search_hot_title, 14);
        sViewsWithIds.put(com.selrevik.video.ol.R.id.search_hot_recycler_view, 15);
    }
    /**
     * Kept here, and not in the parent, because only executeBindings uses it: its visibility
     * follows refreshing.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView7;

    public ActivitySearchBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must line up with the parent constructor's parameter order; a slot mismatch fails
     * with ClassCastException at inflation time.
     */
    private ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.selrevik.video.wigets.AdView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (com.selrevik.video.databinding.LayoutSearchBinding) bindings[8]
            , (com.selrevik.video.view.PageLoadingView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.selrevik.video.view.FSTopBar) bindings[1]
            );
        // Clears the tag that mapBindings used to locate each tagged view, so the view's tag is
        // free again after mapping.
        this.ivHistory.setTag(null);
        this.searchHistoryEmptyView.setTag(null);
        this.historyLayout.setTag(null);
        // Links the included binding to this one so that its rebind requests go through this
        // binding.
        setContainedBinding(this.searchLayout);
        this.loadingView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.refreshLayout.setTag(null);
        this.topBar.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned, so that the first bind sees all views.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is part of every mask that executeBindings tests (0x2a, 0x24, 0x32,
                // 0x22, 0x30), so it forces every group to recompute. Assigning the bit, rather
                // than OR-ing it, is enough for that reason.
                mDirtyFlags = 0x20L;
        }
        // The included layout keeps its own flags, so it must be invalidated separately.
        searchLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as well, because executeBindings runs it.
        if (searchLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 13, 3, 6 and 9 are the same ids that the setters pass to notifyPropertyChanged. Any
        // other id returns false, and a value of the wrong type throws ClassCastException in the
        // cast.
        if (13 == variableId) {
            setRefreshing((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setHistoryEmpty((java.lang.Boolean) variable);
        }
        else if (6 == variableId) {
            setSearching((java.lang.Boolean) variable);
        }
        else if (9 == variableId) {
            setState((ContentState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setRefreshing(@Nullable java.lang.Boolean Refreshing) {
        // The value is stored before the bit is set, so a bind that sees the bit also reads the
        // new value.
        this.mRefreshing = Refreshing;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public final void setHistoryEmpty(@Nullable java.lang.Boolean HistoryEmpty) {
        this.mHistoryEmpty = HistoryEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public final void setSearching(@Nullable java.lang.Boolean Searching) {
        this.mSearching = Searching;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public final void setState(@Nullable ContentState State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the included layout, is observed. Its bit 0x1 is in none of
                // the view masks, so alone it only leads to executeBindingsOn(searchLayout).
                return onChangeSearchLayout((com.selrevik.video.databinding.LayoutSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchLayout(com.selrevik.video.databinding.LayoutSearchBinding SearchLayout, int fieldId) {
        // Any other field id returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared together under the lock, so a setter running during the bind
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean refreshing = mRefreshing;
        java.lang.Boolean historyEmpty = mHistoryEmpty;
        java.lang.Boolean searching = mSearching;
        ContentState state = mState;
        boolean refreshingBoolean;
        boolean notRefreshing;
        boolean loadingViewVisible;
        // 0x2a covers refreshing, searching and invalidate-all.
        long refreshingDirty = dirtyFlags & 0x2aL;
        if (refreshingDirty != 0L) {
            // safeUnbox maps null to false, so an unset refreshing counts as not refreshing.
            refreshingBoolean = ViewDataBinding.safeUnbox(refreshing);
            if (refreshingDirty != 0L) {
                if (refreshingBoolean) {
                    // Records which branch was taken: bit 0x800 later allows notSearching to be
                    // computed.
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x22L) != 0L) {
                // The loading view is shown while not refreshing. For example, refreshing=true
                // gives loadingViewVisible=false.
                notRefreshing = !refreshingBoolean;
                loadingViewVisible = ViewDataBinding.safeUnbox(Boolean.valueOf(notRefreshing));
            } else {
                notRefreshing = false;
                loadingViewVisible = false;
            }
        } else {
            refreshingBoolean = false;
            notRefreshing = false;
            loadingViewVisible = false;
        }
        long historyDirty = dirtyFlags & 0x24L;
        int historyVisibility;
        int historyEmptyVisibility;
        // Example: historyEmpty=true gives ivHistory GONE and the empty view VISIBLE. A value of
        // false or null gives the reverse.
        if (historyDirty != 0L) {
            boolean historyEmptyBoolean = ViewDataBinding.safeUnbox(historyEmpty);
            if (historyDirty != 0L) {
                dirtyFlags |= historyEmptyBoolean ? 0x80L : 0x40L;
            }
            historyEmptyVisibility = historyEmptyBoolean ? View.VISIBLE : View.GONE;
            boolean historyNotEmpty = !historyEmptyBoolean;
            if ((dirtyFlags & 0x24L) != 0L) {
                dirtyFlags |= historyNotEmpty ? 0x200L : 0x100L;
            }
            historyVisibility = historyNotEmpty ? View.VISIBLE : View.GONE;
        } else {
            // These zeros are never applied, because the setVisibility calls are gated by the same
            // 0x24 mask.
            historyVisibility = 0;
            historyEmptyVisibility = 0;
        }
        long stateDirty = dirtyFlags & 0x32L;
        boolean stateEqualsContent;
        if (stateDirty != 0L) {
            // A null state compares unequal to CONTENT, so it takes the 0x1000 branch.
            stateEqualsContent = state == ContentState.CONTENT;
            if (stateDirty != 0L) {
                if (stateEqualsContent) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            stateEqualsContent = false;
        }
        // When only state changed, the refreshing block above was skipped and left
        // refreshingBoolean false. This branch re-reads refreshing so that notRefreshing is
        // correct for CONTENT.
        if ((dirtyFlags & 0x2000L) != 0L) {
            refreshingBoolean = ViewDataBinding.safeUnbox(refreshing);
            if ((dirtyFlags & 0x2aL) != 0L) {
                if (refreshingBoolean) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            notRefreshing = !refreshingBoolean;
        }
        long contentDirty = dirtyFlags & 0x32L;
        // the refresh layout is shown only for content while not refreshing
        if (contentDirty == 0L || !stateEqualsContent) {
            notRefreshing = false;
        }
        // notSearching is derived only when bit 0x800 (refreshing true) was set in this pass;
        // otherwise it stays false.
        boolean notSearching = (dirtyFlags & 0x800L) != 0L ? !ViewDataBinding.safeUnbox(searching) : false;
        long historyLayoutDirty = 0x2aL & dirtyFlags;
        // Visible only when refreshing is true and searching is false or null. For example,
        // refreshing true and searching true give false.
        boolean historyLayoutVisible = historyLayoutDirty != 0L ? refreshingBoolean ? notSearching : false : false;

        if ((dirtyFlags & 0x24L) != 0L) {
            this.ivHistory.setVisibility(historyVisibility);
            this.searchHistoryEmptyView.setVisibility(historyEmptyVisibility);
        }
        if (historyLayoutDirty != 0L) {
            BindingAdapters.setVisible(this.historyLayout, historyLayoutVisible);
        }
        // 0x30 covers state and invalidate-all.
        if ((0x30L & dirtyFlags) != 0L) {
            BindingAdapters.setLoadingState(this.loadingView, state);
        }
        // When both groups are dirty, this setVisible runs after setLoadingState, so the
        // refreshing-based visibility is applied last to loadingView.
        if ((dirtyFlags & 0x22L) != 0L) {
            BindingAdapters.setVisible(this.loadingView, loadingViewVisible);
            BindingAdapters.setVisible(this.mboundView7, refreshingBoolean);
        }
        if (contentDirty != 0L) {
            BindingAdapters.setVisible(this.refreshLayout, notRefreshing);
        }
        // Runs on every pass, whatever the flags are, so changes in the included layout are
        // applied here.
        executeBindingsOn(searchLayout);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces them with 0x20.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* dirty flags
        0x1L: searchLayout
        0x2L: refreshing
        0x4L: historyEmpty
        0x8L: searching
        0x10L: state
        0x20L: invalidate all
        0x40L / 0x80L: historyEmpty false / true
        0x100L / 0x200L: !historyEmpty false / true
        0x400L / 0x800L: refreshing false / true
        0x1000L / 0x2000L: state == CONTENT false / true
    */
}
