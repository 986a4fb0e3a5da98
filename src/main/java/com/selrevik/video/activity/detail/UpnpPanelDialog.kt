/*
 * Shows a bottom-sheet panel that controls playback on a UPnP renderer through the shared
 * UpnpViewModel. show() sets up the click listeners, registers four observers with observeForever,
 * fills in the title, times and progress, and picks a device. It starts discovery when the device
 * list is empty, keeps an already selected device, or restores the one saved in SettingPref.
 * dismiss() removes the observers. Touch gestures on the panel arrive as GestureListener
 * callbacks, which only preview a seek or volume change and record it in fields; isTouchConsumed
 * then sends the pending change to the view model and clears those fields.
 */
package com.selrevik.video.activity.detail

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.ui.touch.ObserverAdapter
import app.cast.CastConnectionListener
import app.cast.CastManager
import com.evlania.candy.upnp.RemoteDevice
import com.evlania.candy.upnp.UpnpService
import com.evlania.candy.upnp.UpnpService.PlayerStateHolder.PlayerState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.DialogUpnpPannelBinding
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.UpnpViewModel
import com.selrevik.video.wigets.SlideDetectConstraintLayout
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.tencent.mars.xlog.Log
import app.ui.touch.PanelBehaviorProvider
import app.ui.touch.SeekProgressListener
import app.ui.touch.UpnpTouchListener2
import app.prefs.SettingPref
import common.vibrate
import kotlin.math.abs

class UpnpPanelDialog(activity: MainActivity, val viewModel: UpnpViewModel) : BottomSheetDialog(activity), SlideDetectConstraintLayout.GestureListener {

    /**
     * Holds the constructor's MainActivity as a FragmentActivity; showSelectionUi casts it to
     * CastConnectionListener, so the activity must implement that interface.
     */
    val activity: FragmentActivity = activity

    /**
     * Inflated eagerly with no parent, so it already exists when init passes binding.root to
     * setContentView.
     */
    val binding = DialogUpnpPannelBinding.inflate(layoutInflater, null, false)

    init {
        // requestFeature has to come before content is set, which is why these window calls run
        // before setContentView.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setWindowAnimations(R.style.BottomSheetDialogAnimations)
        setContentView(binding.root)
    }

    /**
     * Lazy, so it is first read at the end of show(), after the sheet's content is in place.
     */
    val sheetBehavior by lazy(PanelBehaviorProvider(this))

    /**
     * Volume gesture state: startVolume is the baseline taken on the gesture's first callback,
     * gestureProgress is the latest fraction, and adjusting marks a pending volume change.
     * isTouchConsumed resets all three together.
     */
    var startVolume = 0
    var gestureProgress = 0f
    var adjusting = false

    /**
     * Seek gesture state: seekBase is the position captured on the first seek callback (0 means
     * not captured yet), and seekTarget is that base plus the gesture offset.
     */
    var seeking = false
    var seekBase = 0L
    var seekTarget = 0L

    /**
     * Observers added with observeForever have no lifecycle owner, so they keep firing until they
     * are removed here. show() adds them again on every show.
     */
    override fun dismiss() {
        super.dismiss()
        viewModel.devicesLiveData.removeObserver(devicesObserver)
        viewModel.selectedDevice.removeObserver(selectedDeviceObserver)
        viewModel.stateLiveData.removeObserver(stateObserver)
        viewModel.positionLiveData.removeObserver(durationObserver)
    }

    // 单击控制播放
    fun togglePlayback() {
        // Only PLAYING and PAUSED toggle, and any other state or null is just logged. The icon
        // changes right away; stateObserver sets the same icon later, when the new state arrives.
        when (viewModel.stateLiveData.value) {
            PlayerState.PLAYING -> {
                context.vibrate()
                viewModel.pause(); binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }
            PlayerState.PAUSED -> {
                context.vibrate()
                viewModel.resume()
                binding.ivPauseResume.setImageResource(R.drawable.ic_pause_video)
            }
            else -> {
                Log.d("UpnpPanelDialog", "current state is : ${viewModel.stateLiveData.value}")
            }
        }
    }

    override fun onSingleTap() = togglePlayback()

    /**
     * Sends whichever gesture is pending and returns true, or returns false when none is. Seek is
     * checked first, so if both flags are set only the seek is sent, and adjusting stays set for
     * the next call.
     */
    override fun isTouchConsumed(): Boolean {
        binding.apply {
            return when {
                seeking -> {
                    viewModel.seekTo(seekTarget)
                    seeking = false
                    // Clearing seekBase makes the next seek gesture capture the current position
                    // again.
                    seekBase = 0L
                    true
                }

                adjusting -> {
                    llVolume.visibility = View.GONE
                    // A positive fraction is sent as a downward change with its magnitude; for
                    // example, 0.3 becomes setVolume(0.3f, true) and -0.2 becomes setVolume(0.2f,
                    // false).
                    val isDown = gestureProgress > 0
                    viewModel.setVolume(abs(gestureProgress), isDown)
                    adjusting = false
                    gestureProgress = 0f
                    startVolume = 0
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Registered on positionLiveData in show().
     */
    val durationObserver = ObserverAdapter(this, 0)

    fun showSelectionUi(state: PlayerState?) {
        Log.i("UpnpPanelDialog", "show select state : $state")
        // Uses the state argument only in the log; onConnected is called only when the volume
        // value is at most 1.
        if (viewModel.volumeLiveData.value!! <= 1) {
            (activity as CastConnectionListener).onConnected()
        }
    }

    /**
     * Shows the pause icon while playing and the play icon while paused; other states leave the
     * icon unchanged.
     */
    val stateObserver = Observer<PlayerState> { state ->
        when (state) {
            PlayerState.PLAYING -> {
                binding.ivPauseResume.setImageResource(R.drawable.ic_pause_video)
            }

            PlayerState.PAUSED -> {
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }

            else -> {
            }
        }
    }

    fun findLastDevice(devices: List<RemoteDevice>?): RemoteDevice? {
        // Matches each udnId against the saved "last_upnp_device" id. The result is null for a
        // null list, no match or no saved id.
        var device = devices?.firstOrNull { it.udnId == SettingPref.prefs.getString("last_upnp_device", null) }
        if (device != null) {
            binding.tvDeviceName.text = device.friendlyName
            // Setting selectedDevice also stops devicesObserver from acting on later list updates.
            viewModel.selectedDevice.value = device; return device
        }
        return null
    }

    val devicesObserver = Observer<List<RemoteDevice>?> { devices ->
        if (viewModel.selectedDevice.value == null) {
            val device: RemoteDevice? = findLastDevice(devices)
            if (device == null) {
                showSelectionUi(null)
            }
            Log.i("UpnpPanelDialog", "select last playing device and play : $device.")
        }
    }

    val selectedDeviceObserver = Observer<RemoteDevice?> { device ->
        device?.let {
            // Only logs; picking a device has no effect on the UI here.
            Log.d("UpnpPanelDialog", "select device and play : $it.")
        }
    }

    override fun onSlideStart() {}

    override fun onSlideEnd() {}

    /**
     * targetTime is an offset from the position at gesture start, not an absolute time. With a
     * base of 60000, offset 15000 gives 75000, and a later offset of 20000 gives 80000 from the
     * same base. If the position is 0, the base is read again on each callback.
     */
    override fun onSeekPosition(targetTime: Int) {
        // Seeking works only while the session is playing or paused.
        if (UpnpService.PlayerStateHolder.isActive(viewModel.stateLiveData.value, false)) {
            seeking = true
            if (seekBase == 0L) {
                seekBase = viewModel.positionLiveData.value ?: 0L
            }
            seekTarget = seekBase + targetTime
            binding.current.text = CommonUtil.stringForTime(seekTarget)
            binding.progress.progress = toPercent(seekTarget).toInt()
        }
    }

    override fun onBrightnessChange(progress: Float) {
        // Proceeds only when both CastManager indexes are set (not Int.MIN_VALUE) and totalCount
        // is positive.
        if (CastManager.maxIndex != Int.MIN_VALUE && CastManager.currentIndex != Int.MIN_VALUE && CastManager.totalCount > 0) {
            if (!adjusting) {
                startVolume = CastManager.maxIndex
            }
            binding.llVolume.visibility = View.VISIBLE
            binding.volumeProgressbar.max = CastManager.totalCount
            // Positive progress lowers the bar. With startVolume 10, totalCount 20 and progress
            // 0.25, the bar shows 10 − 5 = 5, matching isDown in isTouchConsumed.
            binding.volumeProgressbar.progress = (startVolume + -CastManager.totalCount * progress).toInt()
            adjusting = true
            gestureProgress = progress
        }
    }

    /**
     * Uses the same computation as onBrightnessChange, so this gesture also adjusts the volume.
     */
    override fun onSlideProgress(progress: Float) {
        if (CastManager.maxIndex != Int.MIN_VALUE && CastManager.currentIndex != Int.MIN_VALUE && CastManager.totalCount > 0) {
            if (!adjusting) {
                startVolume = CastManager.maxIndex
            }
            binding.llVolume.visibility = View.VISIBLE
            binding.volumeProgressbar.max = CastManager.totalCount
            binding.volumeProgressbar.progress = (startVolume + -CastManager.totalCount * progress).toInt()
            adjusting = true
            gestureProgress = progress
        }
    }

    // 优先使用 bufferedPosition，其次 duration
    fun getDuration(): Long = when {
        viewModel.bufferedPosition > 0 -> {
            viewModel.bufferedPosition
        }

        viewModel.duration > 0 -> {
            viewModel.duration
        }

        else -> {
            // With neither value positive the result is 0, and toPercent then returns 0.
            0L
        }
    }

    fun toPercent(position: Long): Long {
        // Integer percent, truncated; 45000 of 180000 gives 25. The zero check prevents division
        // by zero.
        return if (getDuration() > 0) position * 100 / getDuration() else 0
    }

    fun buildTitle(episode: Episode?, series: Series?) = when {
        // For an episodic series the title joins the show and episode names, for example "Show-Ep
        // 3"; otherwise it is the show title, or null when there is no series.
        series?.isEpisodes == 1 -> "${series?.showTitle}-${episode?.displayName}"
        series != null -> series.showTitle
        else -> null
    }

    override fun show() {
        // super.show() runs first so the sheet container exists for findViewById below.
        super.show()
        binding.ivBack.setOnClickListener { dismiss() }
        binding.ivClose.setOnClickListener { dismiss() }
        // The progress bar gets both a touch listener and a seek-bar listener, each built with
        // this dialog.
        binding.progress.setOnTouchListener(UpnpTouchListener2(this, false))
        binding.progress.setOnSeekBarChangeListener(SeekProgressListener(this))
        viewModel.stateLiveData.observeForever(stateObserver)
        viewModel.positionLiveData.observeForever(durationObserver)
        viewModel.devicesLiveData.observeForever(devicesObserver)
        viewModel.selectedDevice.observeForever(selectedDeviceObserver)

        binding.tvDeviceChange.setOnClickListener {
            UpnpSearchDialog(context, viewModel).show()
        }

        binding.ivPauseResume.setOnClickListener { togglePlayback() }
        binding.ivForward.setOnClickListener {
            viewModel.seekBy(30)
            Log.d("UpnpPanelDialog", "seek forward 30s: ${viewModel.position()}.")
            Toast.makeText(context, "已快进30秒", Toast.LENGTH_SHORT).show()
        }
        binding.ivBackward.setOnClickListener {
            viewModel.seekBy(-30)
            Log.d("UpnpPanelDialog", "seek back 30s: ${viewModel.position()}.")
            Toast.makeText(context, "已快退30秒", Toast.LENGTH_SHORT).show()
        }

        binding.ivVolumeUp.setOnClickListener {
            viewModel.setVolume(0.1f, false)
            Log.d("UpnpPanelDialog", "volume up : ${viewModel.upnpVolume()}.")
            // The bar shows ten times upnpVolume(), so a volume of 5 displays as 50.
            binding.volumeProgressbar.progress = 10 * viewModel.upnpVolume()
            Toast.makeText(context, "音量：${viewModel.upnpVolume()}", Toast.LENGTH_SHORT).show()
        }
        binding.ivVolumeDown.setOnClickListener {
            viewModel.setVolume(0.1f, true)
            Log.d("UpnpPanelDialog", "volume down : ${viewModel.upnpVolume()}.")
            binding.volumeProgressbar.progress = 10 * viewModel.upnpVolume()
            Toast.makeText(context, "音量：${viewModel.upnpVolume()}", Toast.LENGTH_SHORT).show()
        }

        binding.tvDeviceName.setOnClickListener {
            UpnpSearchDialog(context, viewModel).show()
        }
        // The duration is truncated to Int for the touch panel, and its gestures are routed to
        // this dialog.
        binding.clTouchPanel.setDuration(getDuration().toInt())
        binding.clTouchPanel.gestureListener = this
        // seriesAndEpisode holds the Series first and the Episode second.
        binding.tvMovie.text = "正在播放 : ${buildTitle(viewModel.seriesAndEpisode.second, viewModel.seriesAndEpisode.first)}"
        binding.total.text = CommonUtil.stringForTime(getDuration())
        binding.current.text = CommonUtil.stringForTime(viewModel.position())
        binding.progress.progress = toPercent(viewModel.position()).toInt()

        val devices = viewModel.devicesLiveData.value
        val isContained = devices?.isNotEmpty() ?: false
        // Uses the same device choice as devicesObserver, plus discovery when the list is null or
        // empty.
        when {
            !isContained -> {
                Log.i("UpnpPanelDialog", "empty devices, begin to start and search.")
                binding.tvDeviceName.text = "搜索中..."
                viewModel.start(); viewModel.reset()
            }

            viewModel.selectedDevice.value != null -> {
                Log.i("UpnpPanelDialog", "selected device exists and continue to play : ${viewModel.selectedDevice.value}.");
                binding.tvDeviceName.text = viewModel.selectedDevice.value!!.friendlyName
            }

            else -> {
                val device: RemoteDevice? = findLastDevice(devices)
                if (device == null) {
                    showSelectionUi(null)
                }
                Log.i("UpnpPanelDialog", "select last playing device and play : $device.")
            }
        }

        // design_bottom_sheet is the Material sheet container. Giving it MATCH_PARENT height and
        // then STATE_EXPANDED makes the sheet fill the screen fully open.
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
        // Closing the dialog calls resume on the view model, even after the user paused from the
        // panel.
        viewModel.resume()
    }

}
