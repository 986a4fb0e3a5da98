/*
 * A FrameLayout panel that shows and drives a remote playback session for the hosting activity.
 * Player state and position arrive as two LiveData streams on UpnpViewModel. onStateChanged turns
 * each state into status text, the play/pause icon, visibility and the seek bar's touch mode,
 * while progressUpdateTask and updateProgress move the bar. User input goes the other way through
 * companion functions that check the current state before calling the view model. The seeking flag
 * is shared by the touch path and the progress path, and observeViewModels must be paired with
 * removeObservers.
 */
package com.selrevik.video.activity.detail

import app.ui.touch.ProgressSeekListener
import app.ui2.ViewModelFactoryProvider
import app.ui2.ViewModelStoreProvider
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evlania.candy.upnp.UpnpService.PlayerStateHolder.PlayerState
import app.episode.ui.SwitchingObserver
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ViewUpnpVideoControlBinding
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.viewmodel.UpnpViewModel
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.tencent.mars.xlog.Log
import app.cast.CastConnectionListener
import app.cast.CastManager
import common.vibrate
import kotlinx.coroutines.launch
import app.ui2.ToastUtils
import app.ui.touch.upnpLifecycleCoroutine
import app.fragment.callbacks.SearchResultObserver
import listeners.ClickHandler2
import listeners.MultiClickListener

/**
 * The host context must be a ComponentActivity, or construction fails when the view-model
 * delegates are evaluated. Several paths also cast it to FragmentActivity or
 * CastConnectionListener, and those casts throw if it is not one.
 */
class UpnpControlLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated and attached to this layout on first access, which happens in the init block.
     */
    val binding: ViewUpnpVideoControlBinding by lazy{
        ViewUpnpVideoControlBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Set on ACTION_UP while playing and cleared by seekToProgress after the seek is sent. While
     * it is true, progressUpdateTask ignores incoming positions, so the bar does not jump back
     * before the seek lands.
     */
    private var seeking = false

    // View models are scoped to the hosting activity
    private val upnpVm: UpnpViewModel by ((context as? ComponentActivity)?.let { activity ->
        ViewModelLazy(UpnpViewModel::class, ViewModelStoreProvider(activity), ViewModelFactoryProvider(activity))
    } ?: throw IllegalArgumentException("view context is invalid."))

    private val playerVm: PlayerViewModel by ((context as? ComponentActivity)?.let { activity ->
        ViewModelLazy(PlayerViewModel::class, ViewModelStoreProvider(activity), ViewModelFactoryProvider(activity))
    } ?: throw IllegalArgumentException("view context is invalid."))

    /**
     * startOffset wins whenever it is positive, then duration, else 0. For example, startOffset 0
     * and duration 5400000 gives 5400000, and a zero result makes updateProgress leave the total
     * and the bar untouched.
     */
    val duration: Long
        get() = if (upnpVm.startOffset > 0) {
            upnpVm.startOffset
        }else if(upnpVm.duration > 0) {
             upnpVm.duration
        } else {
            0
        }

    init {
        binding.ivBack.setOnClickListener {
            (context as? Activity)?.finish()
        }

        binding.ivClose.setOnClickListener { closeControl(this) }

        // Starts in the non-dragging mode; onStateChanged swaps this listener as the state
        // changes.
        binding.progress.setOnTouchListener { v, event -> onSeekTouch(this, false, v, event) }
        binding.progress.setOnSeekBarChangeListener(ProgressSeekListener(this))

        binding.ivPauseResume.setOnClickListener(MultiClickListener(this, 2))

        binding.ivBackward.setOnClickListener { rewind(this) }

        binding.ivForward.setOnClickListener(ClickHandler2(this, 1))

        // Passing true when the controls are visible hides them and shows the cover, so each click
        // swaps the two panels.
        binding.ivControl.setOnClickListener { togglePanels(binding.children.visibility == View.VISIBLE) }
    }

    /**
     * The bar runs from 0 to 100 as a percentage of duration. For example, position 30000 with
     * duration 120000 gives 30000*100/120000 = 25. The elapsed text is always updated, even when
     * duration is 0.
     */
    fun updateProgress(position: Long) {
        val currentTime = position
        binding.current.text = CommonUtil.stringForTime(currentTime)
        val finalDuration = duration
        if (finalDuration > 0) {
            binding.total.text = CommonUtil.stringForTime(finalDuration)
            val progress = (currentTime * 100 / finalDuration).toInt()
            binding.progress.progress = progress
        }
    }

    /**
     * Draws the current position once right away, then hands repeated updates to a coroutine in
     * the activity's lifecycleScope with STARTED as the minimum state. The context must be a
     * FragmentActivity here.
     */
    fun startProgressUpdates() {
        updateProgress(upnpVm.playPosition)
        val activity = context as FragmentActivity
        val minState = Lifecycle.State.STARTED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        activity.lifecycleScope.launch {
            upnpLifecycleCoroutine(activity, minState, this@UpnpControlLayout, activity)
        }
    }

    /**
     * observeForever keeps this view referenced until removeObservers runs, so every call needs a
     * matching removal. The observer fields are initialised after the init block, so this must not
     * be called from it.
     */
    fun observeViewModels() {
        upnpVm.stateLiveData.observeForever(stateObserver)
        upnpVm.positionLiveData.observeForever(positionObserver)
    }

    fun removeObservers() {
        upnpVm.stateLiveData.removeObserver(stateObserver)
        upnpVm.positionLiveData.removeObserver(positionObserver)
    }

    internal fun stateUpdateTask(state: PlayerState) {
        onStateChanged(state)
    }

    /**
     * Returns early during a pending seek, or when the view model's isCurrentEpisode is false. The
     * !! throws if positionLiveData has never held a value.
     */
    internal suspend fun progressUpdateTask() {
        if (seeking) {
            return
        }
        if (!upnpVm.isCurrentEpisode) {
            return
        }
        updateProgress(upnpVm.positionLiveData.value!!)
    }

    private val stateObserver = SwitchingObserver(this, 2)
    private val positionObserver = SearchResultObserver(this, 2)

    /** One position update of the bar, launched by the position observer. */
    class ProgressUpdateTask(private val layout: UpnpControlLayout) {
        suspend fun run() = layout.progressUpdateTask()
    }

    /**
     * When the session is not the current episode, the panel is hidden only if CastManager has no
     * episode, and nothing else changes. The touch listener is reset to non-dragging on every
     * state, so only PLAYING below re-enables dragging.
     */
    fun onStateChanged(state: PlayerState) {
        if (!upnpVm.isCurrentEpisode) {
            if (CastManager.episode == null) {
                visibility = View.GONE
            }
            return
        }
        Log.d("UpnpControlLayout", "video control layout receive state : $state")
        // Resetting here means leaving PLAYING blocks dragging again.
        binding.progress.setOnTouchListener { v, event -> onSeekTouch(this, false, v, event) }
        when (state) {
            PlayerState.IDLE,
            PlayerState.BUFFERING,
            PlayerState.BUFFERED -> {
                binding.tvState.text = "搜索中..."
            }
            PlayerState.OPENED -> {
                visibility = View.VISIBLE
                (context as CastConnectionListener).onDisconnected()
                binding.tvState.text = "正在连接 : ${buildTitle(CastManager.episode, CastManager.series)}"
            }
            PlayerState.PLAYING -> {
                visibility = View.VISIBLE
                (context as CastConnectionListener).onDisconnected()
                // With isRemote true, onSeekTouch does not consume touches, so the SeekBar handles
                // the drag itself.
                binding.progress.setOnTouchListener { v, event -> onSeekTouch(this, true, v, event) }
                binding.tvState.text = "正在播放 : ${buildTitle(CastManager.episode, CastManager.series)}"
                binding.ivPauseResume.setImageResource(R.drawable.ic_pause_video)
            }
            PlayerState.PAUSED -> {
                visibility = View.VISIBLE
                (context as CastConnectionListener).onDisconnected()
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }
            PlayerState.STOPPED -> {
                binding.tvState.text = "播放已停止"
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }
            // This state and the three connection errors below each hide the panel, show a toast
            // and reset the icon to play.
            PlayerState.SESSION_VALIDATE_EXCEPTION -> {
                binding.tvState.text = "投屏服务状态失效"
                ToastUtils.showToastMessage("投屏失败或者意外中断，请重新投屏", false)
                visibility = View.GONE
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }
            PlayerState.LOCAL_CONNECTION_EXCEPTION -> {
                binding.tvState.text = "投屏服务错误"
                ToastUtils.showToastMessage("投屏失败或者意外中断，请重新投屏", false)
                visibility = View.GONE
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }
            PlayerState.CONNECTION_DISCONNECTED -> {
                binding.tvState.text = "投屏断开服务"
                ToastUtils.showToastMessage("投屏失败或者意外中断，请重新投屏", false)
                visibility = View.GONE
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }
            PlayerState.CONNECTION_LOST -> {
                binding.tvState.text = "投屏服务中断"
                ToastUtils.showToastMessage("投屏失败或者意外中断，请重新投屏", false)
                visibility = View.GONE
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }
            else -> {
            }
        }
    }

    /**
     * show=true hides the control children and shows the cover; show=false does the reverse.
     */
    fun togglePanels(show: Boolean) {
        binding.children.visibility = if (show) View.GONE else View.VISIBLE
        binding.upnpCover.visibility = if (show) View.VISIBLE else View.GONE
    }
    companion object {
        const val DEFAULT_FLAG = 0

        /** The controls and the cover take turns. */
        @JvmStatic
        fun onControlClick(layout: UpnpControlLayout) {
            layout.togglePanels(layout.binding.children.visibility == View.VISIBLE)
        }

        @JvmStatic
        fun buildTitle(episode: Episode?, series: Series?): String? {
            return if (series != null && series.isEpisodes == 1) {
                "${series.showTitle}-${episode?.displayName}"
            } else {
                series?.showTitle
            }
        }

        /**
         * Stops playback first, then notifies the host and hides the panel.
         */
        private fun closeControl(layout: UpnpControlLayout) {
            layout.upnpVm.stopPlayback()
            (layout.context as CastConnectionListener).onPlayStarted()
            layout.visibility = View.GONE
        }

        // Touches are consumed (dragging blocked) unless seeking is allowed
        @JvmStatic
        fun onSeekTouch(layout: UpnpControlLayout, isRemote: Boolean, view: View?, event: MotionEvent?): Boolean {
            if (event?.action == MotionEvent.ACTION_UP &&
                layout.upnpVm.stateLiveData.value == PlayerState.PLAYING) {
                layout.seeking = true
                layout.binding.progress.postDelayed({ seekToProgress(layout) }, 300)
            }
            return !isRemote
        }

        /**
         * Acts only while PLAYING or PAUSED; in any other state the click does nothing, not even
         * vibrate.
         */
        fun rewind(layout: UpnpControlLayout) {
            if (layout.upnpVm.stateLiveData.value == PlayerState.PLAYING ||
                layout.upnpVm.stateLiveData.value == PlayerState.PAUSED) {
                layout.context.vibrate()
                layout.upnpVm.setDuration(-15)
            }
        }

        fun fastForward(layout: UpnpControlLayout) {
            if (layout.upnpVm.stateLiveData.value == PlayerState.PLAYING ||
                layout.upnpVm.stateLiveData.value == PlayerState.PAUSED) {
                layout.context.vibrate()
                layout.upnpVm.setDuration(15)
            }
        }

        /**
         * Turns the bar percentage back into a position. For example, duration 600000 at progress
         * 25 gives 600000*25/100 = 150000.
         */
        private fun seekToProgress(layout: UpnpControlLayout) {
            val seekPosition = layout.duration * layout.binding.progress.progress / 100
            layout.upnpVm.seekTo(seekPosition)
            layout.seeking = false
        }

        /**
         * The icon is changed right away rather than waiting for the next state update; states
         * other than PLAYING and PAUSED are only logged.
         */
        fun togglePlayPause(layout: UpnpControlLayout) {
            when (layout.upnpVm.stateLiveData.value) {
                PlayerState.PLAYING -> {
                    layout.context.vibrate()
                    layout.upnpVm.pause()
                    layout.binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
                }
                PlayerState.PAUSED -> {
                    layout.context.vibrate()
                    layout.upnpVm.disconnect()
                    layout.binding.ivPauseResume.setImageResource(R.drawable.ic_pause_video)
                }
                else -> {
                    Log.d("UpnpControlLayout", "current state is : ${layout.upnpVm.stateLiveData.value}")
                }
            }
        }
    }

    /**
     * Adapts a lambda to the LiveData Observer interface by forwarding each value to it.
     */
    private class FunctionObserver<T>(
        private val function: (T) -> Unit
    ) : Observer<T> {
        override fun onChanged(t: T) = function(t)
    }
}
