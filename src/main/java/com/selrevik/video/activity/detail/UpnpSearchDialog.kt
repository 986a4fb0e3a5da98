/*
 * Shows a bottom-sheet list of discovered UPnP devices from the same UpnpViewModel. show()
 * registers devicesObserver, sets up the list and hands it the current devices once. It then
 * restarts discovery with start() followed by reset(), and dismiss() removes the observer. The
 * list is updated only while no device is selected.
 */
package com.selrevik.video.activity.detail

import app.ui.touch.SearchBehaviorProvider
import app.ui.touch.SearchBindingInflater
import listeners.MultiCallbackObserver
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.evlania.candy.upnp.RemoteDevice
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.databinding.DialogUpnpSearchBinding
import app.click.ClickHandler
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.detail.UpnpDeviceAdapter
import com.selrevik.video.viewmodel.UpnpViewModel

class UpnpSearchDialog(context: Context, val viewModel: UpnpViewModel) : BottomSheetDialog(context) {

    /**
     * Lazy, but first read by setContentView in init, so it is created during construction.
     */
    val binding by lazy(SearchBindingInflater(this))
    val sheetBehavior by lazy(SearchBehaviorProvider(this))

    /**
     * Nullable; devicesObserver uses a safe call, so submitList does nothing while no adapter is
     * set.
     */
    var deviceAdapter: UpnpDeviceAdapter? = null

    override fun dismiss() {
        super.dismiss()
        viewModel.devicesLiveData.removeObserver(devicesObserver)
    }

    val devicesObserver = Observer<List<RemoteDevice>> { devices ->
        if (viewModel.selectedDevice.value == null) {
            deviceAdapter?.submitList(devices)
        }
    }

    init {
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setWindowAnimations(R.style.BottomSheetDialogAnimations)
        setContentView(binding.root)
    }

    override fun show() {
        super.show()
        viewModel.devicesLiveData.observeForever(devicesObserver)
        binding.ivClose.setOnClickListener { dismiss() }
        // One span makes the grid a single-column list.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 1)
        // Passes the current list, if any, to onChanged once, without waiting for the next update.
        viewModel.devicesLiveData.value?.let(MultiCallbackObserver(this, 5)::onChanged)

        // Refresh repeats the same start-then-reset order that show() uses.
        binding.tvRefresh.setOnClickListener { viewModel.start(); viewModel.reset() }
        binding.tvHelp.setOnClickListener(ClickHandler(this, 3))

        viewModel.start()
        viewModel.reset()
        // Full-height, fully expanded sheet, the same as in the playback panel.
        val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
        }
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onStart() {
        super.onStart()
        viewModel.prepareNext()
    }

    override fun onStop() {
        super.onStop()
        // As in the playback panel, closing this dialog also calls resume on the view model.
        viewModel.resume()
    }

}
