package com.selrevik.video.fragment.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import app.click.RouteClickListener
import com.flurry.android.a_2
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
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.view.adapter.ProfileEditAdapter
import com.selrevik.video.viewmodel.home.ProfileViewModel
import com.tencent.mars.xlog.Log
import common.PickerImageEngine
import common.vm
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
import java.util.Calendar

class ProfileEdit : HomeStatisticsListFragment(layoutId = R.layout.fragment_list_with_topbar, viewBinder = FragmentListWithTopbarBinding::bind, ::vm) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * The dialog is created on first use and needs binding, so it must not be touched before the
     * view exists.
     */
    private val loadingDialog by lazy {
        LoadingDialog(binding.root.context)
    }

    override fun getParams(): HashMap<String, String> {
        return a_2.b("page", "PROFILE_EDIT")
    }

    override fun createAdapter(): BasePagingAdapter {
        return ProfileEditAdapter()
    }

    override fun isFilterMode(): Boolean {
        return true
    }

    override fun createPagingFlow(): Flow<PagingData<ProfileEditItem>> {
        return viewModel.profileEditItems
    }

    override fun createFooterAdapter(): LoadStateAdapter<out androidx.recyclerview.widget.RecyclerView.ViewHolder>? {
        return null
    }

    /**
     * The click position is ignored; the action depends only on the item type, and types with no
     * branch do nothing.
     */
    private val itemClickHandler: (ProfileEditItem, Int) -> Unit = { item, _ ->
        when (item.type) {
            Type.ICON -> {
                val activity = requireActivity()
                val callback = ProfileAvatarPickListener(this)
                val chooseMode = SelectMimeType.ofImage()
                val model = PictureSelector.create(activity as Context)
                    .openGallery(chooseMode).setSelectorUIStyle(PickerConfig.selectorStyle)
                // lazily create the shared image engine
                if (PickerImageEngine.instance == null) {
                    synchronized(PickerImageEngine::class.java) {
                        if (PickerImageEngine.instance == null) {
                            PickerImageEngine.instance = PickerImageEngine()
                        }
                    }
                }
                model.setImageEngine(PickerImageEngine.instance)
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
            Type.NICK -> InputSheet().show(requireActivity()) {
                disableDisplayMode()
                input(InputRadiusField {
                    text = item.nick
                    this.required()
                    size(TextFieldSize.LARGE)
                })
                onNegative(android.R.string.cancel)
                onPositive("OK") {
                    // Only one input field is added to this sheet, so first() is the nick field.
                    val nickValue = it.gets<InputRadiusField>().first().text.toString()
                    viewModel.updateUserInfoEffect(ProfileViewModel.Effect.UpdateUserinfo(nick = nickValue))
                }
            }
            Type.SEX -> InputSheet().show(requireActivity()) {
                this.title(R.string.sex)
                list(Pair(1, getString(com.selrevik.video.ol.R.string.male)), Pair(2, getString(com.selrevik.video.ol.R.string.female)))
                displayListManualClose()
                onNegative(android.R.string.cancel) {
                    onOpen {
                        dismiss()
                    }
                }
                positive("Done") {
                    // The stored value is the key of the chosen pair as text, for example "2" for
                    // female. An empty string is sent when nothing is selected.
                    viewModel.sendSAVEEffect(ProfileViewModel.Effect.UpdateUserinfo(sex = (it.selectionList.selected().firstOrNull()?.first?.toString() ?: "")))
                }
            }
            Type.BIRTH -> CalendarSheet().show(requireActivity()) {
                this.title(R.string.birthday)
                onCreate {
                    // The allowed range is relative to today: from 100 years ago up to 1 year ago.
                    // A birthday less than a year old cannot be picked.
                    setMinDate(Calendar.getInstance().apply { add(Calendar.YEAR, -100) })
                    setMaxDate(Calendar.getInstance().apply { add(Calendar.YEAR, -1) })
                }
                selectionMode(CalendarView.Mode.SINGLE)
                onNegative(android.R.string.cancel) {
                    onOpen {
                        dismiss()
                    }
                }
                onPositive(
                    "Done"
                ) {
                    viewModel.sendSAVEEffect(ProfileViewModel.Effect.UpdateUserinfo(birthday = (it.first().format("YYYY-MM-DD")).toString()))
                }
            }
            Type.CITY -> InputSheet().show(requireActivity()) {
                this.title(R.string.city)
                disableDisplayMode()
                input(InputRadiusField {
                    text = item.city
                    this.hint = "city"
                    this.required()
                    size(TextFieldSize.LARGE)
                    allCaps(true)
                    // City input is limited to 256 characters.
                    this.maxCharacters = 256
                })
                onNegative(android.R.string.cancel)
                onPositive("OK") {
                    val cityValue = it.gets<InputRadiusField>().first().text.toString()
                    viewModel.updateUserInfoEffect(ProfileViewModel.Effect.UpdateUserinfo(city = cityValue))
                }
            }
            Type.SIGNATURE -> InputSheet().show(requireActivity()) {
                this.title(R.string.introduction)
                disableDisplayMode()
                input(InputRadiusField {
                    text = item.signature
                    this.hint = "signature"
                    this.required()
                    size(TextFieldSize.LARGE)
                    allCaps(true)
                    lines(4)
                })
                onNegative(android.R.string.cancel)
                onPositive("OK") {
                    val cityValue = it.gets<InputRadiusField>().first().text.toString()
                    viewModel.updateUserInfoEffect(ProfileViewModel.Effect.UpdateUserinfo(signature = cityValue))
                }
            }
            Type.REGION -> RegionSheet().show(requireActivity()) {
                this.title(R.string.city)
                onCreate {
                    this.binding.nation.setText(item.nation)
                    this.binding.province.setText(item.province)
                    this.binding.city.setText(item.city)

                    arrayOf(this.binding.nation, this.binding.province, this.binding.city).forEach {
                        it.setOnFocusChangeListener { _, hasFocus ->
                            if (hasFocus) {
                                // The most recently focused region field is kept in the view
                                // model, so a later region choice is written into that field.
                                this@ProfileEdit.viewModel.selectRegionEditText = it
                            }
                        }
                    }
                    this.binding.apply {
                        // Each field's current text is compared with its fallback value. The index
                        // follows the order nation, province, city, so a match sets the hint on
                        // the matching field.
                        arrayOf(
                            Pair(nation, item.nation ?: getString(R.string.text_region_none_nation)),
                            Pair(province, item.province ?: getString(R.string.text_region_none_province)),
                            Pair(city, item.city)
                        ).forEachIndexed { index, pair ->
                            if (pair.second == pair.first.text.toString()) {
                                arrayOf(nation, province, city)[index].hint = getString(R.string.city_none)
                            }
                        }
                    }
                }
                this.positiveLabel = "OK"
                rightListener = {
                    val nation = this.binding.nation.text?.trim().toString()
                    val province = this.binding.province.text?.trim().toString()
                    val city = this.binding.city.text?.trim().toString()
                    if (nation != "none") {
                        this@ProfileEdit.viewModel.updateUserInfoEffect(ProfileViewModel.Effect.UpdateUserinfo(nation = nation))
                    } else {
                        this@ProfileEdit.viewModel.onError(getString(R.string.text_region_none_nation))
                        false
                    }
                    return@rightListener true
                }
                this.binding.apply {
                    // Clear empties all three region fields at once.
                    clear.setOnClickListener {
                        this.nation.setText(null)
                        this.province.setText(null)
                        this.city.setText(null)
                    }
                }
                onNegative(android.R.string.cancel)
                onPositive(android.R.string.ok) {

                }
            }
            else -> {

            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showRefreshing()
        binding.topbar.text = getString(com.selrevik.video.ol.R.string.my_profile)
        pagingAdapter.onItemClickListener = itemClickHandler
        binding.topbarId.setOnClickListener(RouteClickListener(this, 9))
        val minState = Lifecycle.State.STARTED
        // The check mirrors the precondition of repeatOnLifecycle, which rejects INITIALIZED and
        // DESTROYED; with minState fixed at STARTED it always passes.
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The three collectors run only while the view is at least STARTED. They are cancelled
            // when it drops below that and relaunched when it comes back, so nothing is collected
            // into a stopped view.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    // Each userInfoState emission closes the loading dialog, so a response for any
                    // profile update ends the wait.
                    viewModel.userInfoState.collectLatest {
                        loadingDialog.dismiss()
                        Log.i(this@ProfileEdit.logTag, "upload avatar response : $it")
                    }
                }

                launch {
                    viewModel.pageRequestFlow.collectLatest {
                        // Every page request triggers a full rebind of the list rather than a
                        // diff.
                        pagingAdapter.notifyDataSetChanged()
                    }
                }

                launch {
                    viewModel.updateResultState.collectLatest {
                    }
                }
            }
        }
    }

    override fun onAdapterDestroy(adapter: BasePagingAdapter) {
        // The cast holds because createAdapter always returns a ProfileEditAdapter. Clearing the
        // listener drops the lambda, which captures this fragment, so the adapter no longer holds
        // it.
        super.onAdapterDestroy(adapter as ProfileEditAdapter)
        pagingAdapter.onItemClickListener = null
    }
}
