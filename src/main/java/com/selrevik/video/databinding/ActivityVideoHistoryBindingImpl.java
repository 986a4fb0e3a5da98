/*
 * Maps the favorites and history page into a twelve-slot array and turns the three inputs into
 * view changes. Each setter stores its value, sets one dirty bit and requests a rebind.
 * executeBindings then copies and clears the bits under the lock and runs only the groups whose
 * mask matches them. invalidateAll sets bit 0x8, which every mask includes, so a full pass
 * reapplies all three groups.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BindingAdapters;
import state.ContentState;

/**
 * state drives the loading view; isEdit swaps the edit and clear-all
 * buttons for cancel and the bottom bar; isAllSelected turns the select-all label.
 */
public class ActivityVideoHistoryBindingImpl extends ActivityVideoHistoryBinding {

  /**
   * Slots 1 to 11 must equal the indexes cast in the private constructor; slot 0 is the root.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.selrevik.video.ol.R.id.title_bar, 1);
    sViewsWithIds.put(com.selrevik.video.ol.R.id.tv_title, 2);
    sViewsWithIds.put(com.selrevik.video.ol.R.id.btn_edit, 3);
    sViewsWithIds.put(com.selrevik.video.ol.R.id.btn_cancel, 4);
    sViewsWithIds.put(com.selrevik.video.ol.R.id.clea_text, 5);
    sViewsWithIds.put(com.selrevik.video.ol.R.id.bottom_bar, 6);
    sViewsWithIds.put(com.selrevik.video.ol.R.id.btn_select_all, 7);
    sViewsWithIds.put(com.selrevik.video.ol.R.id.btn_delete, 8);
    sViewsWithIds.put(com.selrevik.video.ol.R.id.refresh_layout, 9);
    sViewsWithIds.put(com.selrevik.video.ol.R.id.recycler_view, 10);
    sViewsWithIds.put(com.selrevik.video.ol.R.id.loading_view, 11);
  }

  public ActivityVideoHistoryBindingImpl(@NonNull View root,
      @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // 12 is the root plus the eleven ids; the null means no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private ActivityVideoHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (com.selrevik.video.view.PageLoadingView) bindings[11]);
    ((android.view.ViewGroup) bindings[0]).setTag(null);
    // The root is cast to ViewGroup when its mapping tag is cleared above; setRootTag then links
    // it to this binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, yet in effect no bit is lost, since 0x8 is part of all three
      // masks.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, so these inputs are set only through the typed setters, never by
    // variable id.
    return false;
  }

  @Override
  public void setState(@Nullable ContentState state) {
    this.mState = state;
    synchronized (this) {
      // Marks only the state bit; the lock keeps this from interleaving with the copy-and-clear in
      // executeBindings.
      mDirtyFlags |= 0x1L;
    }
    // requestRebind schedules a pass rather than running it, so several setter calls in a row end
    // in one executeBindings that covers all their bits.
    super.requestRebind();
  }

  @Override
  public void setIsEdit(@Nullable Boolean isEdit) {
    this.mIsEdit = isEdit;
    synchronized (this) {
      // Example: with only 0x2 set, 0x2 & 0xa is nonzero while 0x2 & 0x9 and 0x2 & 0xc are zero,
      // so only the four visibilities change.
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setIsAllSelected(@Nullable Boolean isAllSelected) {
    this.mIsAllSelected = isAllSelected;
    synchronized (this) {
      // Only the select-all label group, whose mask is 0xc, reacts to this bit.
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable fields, so nothing ever reports a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying then zeroing inside the lock means a setter that runs during the pass sets a fresh
      // bit and gets its own later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x9 is the state bit 0x1 plus the invalidate-all bit 0x8.
    if ((dirtyFlags & 0x9L) != 0) {
      BindingAdapters.setLoadingState(this.loadingView, mState);
    }
    // 0xa is the isEdit bit 0x2 plus the invalidate-all bit 0x8.
    if ((dirtyFlags & 0xaL) != 0) {
      // TRUE.equals treats null as false, so an unset isEdit shows edit and clear-all and hides
      // cancel and the bottom bar.
      boolean edit = Boolean.TRUE.equals(mIsEdit);
      BindingAdapters.setVisible(this.btnEdit, !edit);
      BindingAdapters.setVisible(this.cleaText, !edit);
      BindingAdapters.setVisible(this.btnCancel, edit);
      BindingAdapters.setVisible(this.bottomBar, edit);
    }
    // 0xc is the isAllSelected bit 0x4 plus the invalidate-all bit 0x8.
    if ((dirtyFlags & 0xcL) != 0) {
      // Example: TRUE shows unselect_all; false or null shows select_all.
      this.btnSelectAll.setText(Boolean.TRUE.equals(mIsAllSelected)
          ? com.selrevik.video.ol.R.string.unselect_all : com.selrevik.video.ol.R.string.select_all);
    }
  }

  /**
   * All ones at first; the constructor's invalidateAll then sets it to 0x8, which still runs every
   * group on the first pass.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* dirty flags
      0x1L: state
      0x2L: isEdit
      0x4L: isAllSelected
      0x8L: invalidate all
  */
}
