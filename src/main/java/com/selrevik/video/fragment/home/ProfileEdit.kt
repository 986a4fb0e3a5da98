/*
 * Shows the user's profile fields as a paged list and opens an editor for whichever field is
 * tapped. The base list fragment runs the adapter, while this class supplies the adapter, the view
 * model's paging flow and no footer. A tap is dispatched on the item's type to an image picker for
 * the avatar or to a sheet for nickname, sex, birth date, city, signature or region, and every
 * editor is handed this fragment. While the view is at least started, three view-model flows are
 * collected: user info closes the loading dialog, page requests redraw the list, and update
 * results are taken without action.
 */
package com.selrevik.video.fragment.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import app.click.RouteClickListener
import androidx.recyclerview.widget.RecyclerView
import app.ui2.GlideImageEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.maxkeppeler.sheets.calendar.CalendarSheet
import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.bean.parcel.Type
import com.selrevik.video.databinding.FragmentListWithTopbarBinding
import com.selrevik.video.fragment.HomeStatisticsListFragment
import com.selrevik.video.ol.R
import com.selrevik.video.ui.sheets.RegionSheet
import com.selrevik.video.view.adapter.ProfileEditAdapter
import com.selrevik.video.viewmodel.home.ProfileViewModel
import com.tencent.mars.xlog.Log
import app.ui2.vm
import app.dialog.LoadingDialog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listener.CameraInterceptor
import listener.PermissionDescriptionProvider
import picker.CropEngine
import picker.EditMediaInterceptor
import picker.PermissionDeniedListener
import picker.PickerConfig
import preview.PreviewInterceptor
import sandbox.MediaSandboxEngine

class ProfileEdit : HomeStatisticsListFragment<ProfileEditItem, RecyclerView.ViewHolder, ProfileEditAdapter, FragmentListWithTopbarBinding, ProfileViewModel>(id = R.layout.fragment_list_with_topbar, bind = FragmentListWithTopbarBinding::bind, Fragment::vm) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Built on first access from the bound root view's context, so it must not be read before the
     * view binding exists; the user-info collector below dismisses it.
     */
    internal val loadingDialog by lazy {
        LoadingDialog(binding.root.context)
    }

    /**
     * A new map is built on every read, so a caller that changes it never alters the next caller's
     * copy.
     */
    override val params: HashMap<String, String>
        get() = hashMapOf("page" to "PROFILE_EDIT")

    override fun createAdapter(): ProfileEditAdapter {
        return ProfileEditAdapter()
    }

    override fun isFilterMode(): Boolean {
        return true
    }

    /**
     * Rows come straight from the view model's flow, with no mapping or filtering here.
     */
    override fun createPagingFlow(): Flow<PagingData<ProfileEditItem>> {
        return viewModel.profileEditItems
    }

    /**
     * Returning null attaches no load-state footer below the list.
     */
    override fun createFooterAdapter(): LoadStateAdapter<*>? {
        return null
    }

    /**
     * The click position is ignored; the action depends only on the item type, and types with no
     * branch do nothing. Each field is edited in its sheet, which writes a changed copy of the
     * user into the view model's editUser.
     */
    private val itemClickHandler: (ProfileEditItem, Int) -> Unit = { item, _ ->
        when (item.type) {
            // Opens the gallery for images only and hands the picked result to
            // ProfileAvatarPickListener.
            Type.ICON -> {
                val activity = requireActivity()
                val callback = ProfileAvatarPickListener(this)
                val chooseMode = SelectMimeType.ofImage()
                val model = PictureSelector.create(activity as Context)
                    .openGallery(chooseMode).setSelectorUIStyle(PickerConfig.selectorStyle)
                // lazily create the shared image engine
                if (GlideImageEngine.instance == null) {
                    // The outer null check skips locking once the engine exists, and the second
                    // check inside the lock stops two threads that both saw null from each
                    // creating an engine.
                    synchronized(GlideImageEngine::class.java) {
                        if (GlideImageEngine.instance == null) {
                            GlideImageEngine.instance = GlideImageEngine()
                        }
                    }
                }
                // Since chooseMode is the image type, all three audio comparisons below are false
                // and each directory call gets the media output directory; GIF and WEBP picks skip
                // cropping, and video selection is capped at zero.
                model.setImageEngine(GlideImageEngine.instance)
                    .setCropEngine(CropEngine(activity)).setSandboxFileEngine(MediaSandboxEngine())
                    .setCameraInterceptListener(CameraInterceptor())
                    .setEditMediaInterceptListener(EditMediaInterceptor(PickerConfig.editOutputDir(), PickerConfig.editOptions(activity)))
                    .setPermissionDescriptionListener(PermissionDescriptionProvider())
                    .setPreviewInterceptListener(PreviewInterceptor())
                    .setPermissionDeniedListener(PermissionDeniedListener()).setSelectionMode(1).setLanguage(0)
                    .setOutputCameraDir(if (chooseMode == SelectMimeType.ofAudio()) PickerConfig.audioOutputDir() else PickerConfig.mediaOutputDir())
                    .setOutputAudioDir(if (chooseMode == SelectMimeType.ofAudio()) PickerConfig.audioOutputDir() else PickerConfig.mediaOutputDir())
                    .setQuerySandboxDir(if (chooseMode == SelectMimeType.ofAudio()) PickerConfig.audioOutputDir() else PickerConfig.mediaOutputDir())
                    .isDisplayTimeAxis(true).isOnlyObtainSandboxDir(false).isPageStrategy(true)
                    .isOriginalControl(true).isDisplayCamera(true).isOpenClickSound(false)
                    .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())
                    .isFastSlidingSelect(true).isWithSelectVideoImage(false)
                    .isPreviewFullScreenMode(true).isPreviewZoomEffect(true).isPreviewImage(true)
                    .isPreviewVideo(false).isPreviewAudio(false).isMaxSelectEnabledMask(true)
                    .isDirectReturnSingle(false).setMaxSelectNum(9).setMaxVideoSelectNum(0)
                    .setRecyclerAnimationMode(1).isGif(false)
                    .forResult(callback)
            }
            // The nickname, city, signature and region builders receive the tapped item as well as
            // the fragment, while the sex and birth-date builders receive only the fragment.
            Type.NICK -> InputSheet().show(requireActivity(), null, ProfileNickInputBuilder(item, this))
            Type.SEX -> InputSheet().show(requireActivity(), null, SexInputSheetBuilder(this))
            Type.BIRTH -> CalendarSheet().show(requireActivity(), null, BirthDateSheetBuilder(this))
            Type.CITY -> InputSheet().show(requireActivity(), null, CityInputSheet(item, this))
            Type.SIGNATURE -> InputSheet().show(requireActivity(), null, SignatureInputSheet(item, this))
            Type.REGION -> RegionSheet().show(requireActivity(), null, RegionSheetBuilder(item, this))
            else -> {

            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showRefreshing()
        binding.topbar.text = getString(com.selrevik.video.ol.R.string.my_profile)
        // The handler captures this fragment, so it is cleared again in onAdapterDestroy.
        pagingAdapter.onItemClick = itemClickHandler
        binding.topbarId.setOnClickListener(RouteClickListener(this, 9))
        val minState = Lifecycle.State.STARTED
        // With minState fixed at STARTED this check passes; it throws IllegalArgumentException if
        // minState is changed to a state repeatOnLifecycle rejects.
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled whenever the view drops below STARTED and relaunched when it
            // returns, so all three collectors restart on each resume and stop together.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    // Each new user-info value closes the loading dialog and logs the value, and
                    // collectLatest cancels any earlier handling still running.
                    viewModel.userInfoState.collectLatest {
                        loadingDialog.dismiss()
                        Log.i(this@ProfileEdit.logTag, "upload avatar response : $it")
                    }
                }

                launch {
                    viewModel.pageRequestFlow.collectLatest {
                        // The emitted value is ignored and every row is rebound, with no diffing
                        // of changes.
                        pagingAdapter.notifyDataSetChanged()
                    }
                }

                launch {
                    // Update results are collected but nothing is done with them.
                    viewModel.updateResultState.collectLatest {
                    }
                }
            }
        }
    }

    override fun onAdapterDestroy(adapter: ProfileEditAdapter) {
        super.onAdapterDestroy(adapter)
        // Dropping the lambda stops the adapter from holding a reference to this fragment after it
        // is gone.
        adapter.onItemClick = null
    }
}
