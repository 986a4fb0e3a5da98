/*
 * Video view built on CommonVideoPlayer that adds a danmaku overlay, skip, share, star and cast
 * controls, and fullscreen panels for choosing playback speed and aspect ratio. Each playback
 * callback it overrides (prepared, completion, pause, resume, start-icon taps and seeks) runs the
 * superclass step first and then a danmaku helper, so the overlay follows the video. Entering
 * fullscreen builds a second VideoPlayer that inherits the current position and the danmaku
 * visibility flag. Leaving fullscreen copies the visibility flag back; when the copy's danmaku is
 * prepared, it also copies the position back and releases the copy's danmaku. The speed and ratio
 * panels are looked up on the full-window player, so they only act while such a player exists.
 */
package com.selrevik.video.wigets.gsyvideo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.selrevik.video.bean.parcel.RatioChoice
import com.selrevik.video.bean.parcel.SpeedChoice
import com.selrevik.video.ol.R
import com.selrevik.video.player.CommonVideoPlayer
import com.selrevik.video.view.EpisodeChoiceView
import com.selrevik.video.view.ResolutionChoiceView
import com.selrevik.video.view.VideoListView
import com.selrevik.video.view.dialog.ConfirmDialog
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.ui.widget.DanmakuView

import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import app.prefs.SettingPref
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import app.util.GroupUtil
import listeners.ClickHandler2
import core.AppContext

import java.io.File
import listeners.MultiClickListener

class VideoPlayer : CommonVideoPlayer {

    /**
     * Only the context and context-plus-attrs constructors look it up by R.id.danmaku; the private
     * setter means outside code can only read it.
     */
    var danmakuView: IDanmakuView? = null
        private set
    /**
     * Whether danmaku are shown; it is handed to the fullscreen copy on entry and read back from
     * it on exit.
     */
    var danmaKuShow = true
    var danmakuContext: DanmakuContext? = null
    /**
     * -1 means no pending seek. It is set when the fullscreen copy is created, or when a seek
     * finishes while danmakuView.isPrepared is false, so the danmaku can start from that position.
     */
    var danmakuStartSeekPosition = -1L
    /**
     * Cache filled lazily by getParser from mDumakuFile.
     */
    var danmuParser: BaseDanmakuParser? = null
    /**
     * Read by getParser only while danmuParser is still null, so changing it after a parser exists
     * has no effect until danmuParser is cleared.
     */
    var mDumakuFile: File? = null
    var landscapeClickListener: OnClickListener? = null

    /**
     * This constructor does not look up danmakuView, so it is still null when initDanmaku runs.
     */
    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag) {
        initDanmaku()
    }

    constructor(context: Context) : super(context) {
        // The full-window copy is made with this constructor; it has the danmaku view too.
        danmakuView = findViewById<View>(R.id.danmaku) as? DanmakuView
        initDanmaku()
    }

    /**
     * The safe cast leaves danmakuView null if R.id.danmaku is absent or is not a DanmakuView.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = findViewById<View>(R.id.danmaku)
        danmakuView = view as? DanmakuView
        initDanmaku()
    }

    /**
     * The full-window copy gets the landscape layout and the inline player the normal one; an id
     * missing from a layout makes the getters below return null.
     */
    override fun getLayoutId(): Int {
        return if (this.mIfCurrentIsFullscreen) {
            R.layout.view_video_land
        } else {
            R.layout.view_video_normal
        }
    }

    /**
     * The copy is cast to VideoPlayer, so a copy of another type throws here; its skip buttons are
     * pointed at this player's mClickListener.
     */
    override fun fullscreenVideoUpdate(videoPlayer: CommonVideoPlayer) {
        super.fullscreenVideoUpdate(videoPlayer)
        val videoPlayer2 = videoPlayer as VideoPlayer
        videoPlayer2.skipHead?.setOnClickListener(mClickListener)
        videoPlayer2.skipTail?.setOnClickListener(mClickListener)
    }

    /**
     * Returns the superclass's copy, or null. Before returning, the copy gets this player's
     * current position as its pending danmaku start, the same visibility flag, a
     * MultiClickListener built with this player on its danmaku hint, and then onPrepareDanmaku.
     */
    override fun startWindowFullscreen(
        context: Context,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer? {
        val gsyBaseVideoPlayer = super.startWindowFullscreen(
            context, actionBar, statusBar
        ) as VideoPlayer?
        if (gsyBaseVideoPlayer != null) {
            gsyBaseVideoPlayer.danmakuStartSeekPosition = this.currentPositionWhenPlaying
            gsyBaseVideoPlayer.danmaKuShow = danmaKuShow
            gsyBaseVideoPlayer.getDanmuInputTips()?.setOnClickListener(MultiClickListener(this, 11))
            onPrepareDanmaku(gsyBaseVideoPlayer)
        }
        return gsyBaseVideoPlayer
    }

    /**
     * Exposes the inherited mHadPlay flag, which onSeekComplete also uses to ignore seeks before
     * the first play.
     */
    fun hadHadPlay(): Boolean {
        return mHadPlay
    }

    /**
     * The first call with mDumakuFile set builds the parser through
     * createParser(getIsStream(file)) and caches it; with no file it returns null and tries again
     * on the next call.
     */
    fun getParser(): BaseDanmakuParser? {
        if (danmuParser == null) {
            val file = mDumakuFile
            if (file != null) {
                danmuParser = createParser(getIsStream(file))
            }
        }
        return danmuParser
    }

    /**
     * These getters search the full-window player, not this view, so they return null when there
     * is no fullscreen copy; each call repeats the findViewById.
     */
    val chooseEpView: EpisodeChoiceView?
        get() = getFullWindowPlayer()?.findViewById(R.id.fl_choose_episode)

    val resolutionList: ResolutionChoiceView?
        get() = getFullWindowPlayer()?.findViewById(R.id.resolution_choice)

    val resolutionListContainer: LinearLayout?
        get() = getFullWindowPlayer()?.findViewById(R.id.ll_resolution_choice)

    val selectedTv: TextView?
        get() = getFullWindowPlayer()?.findViewById(R.id.tv_resolution_choice)

    val resolutionUnlock: TextView?
        get() = getFullWindowPlayer()?.findViewById(R.id.tv_resolution_unlock)

    /**
     * Maps a GSYVideoType show type to its label, e.g. 2 gives the 4:3 string and -4 the stretch
     * string; any unlisted value, 0 included, falls through to mp_image_ratio.
     */
    private fun getRatioText(ratiow: Int): String {
        return when (ratiow) {
            -4 -> context.getString(R.string.mp_video_aspect_ratio_stretch)
            4 -> context.getString(R.string.mp_video_aspect_ratio_cut)
            1 -> context.getString(R.string.mp_video_aspect_ratio_16_9)
            2 -> context.getString(R.string.mp_video_aspect_ratio_4_3)
            else -> context.getString(R.string.mp_image_ratio)
        }
    }

    private fun getRatioChoice(): VideoListView<RatioChoice>? {
        return getFullWindowPlayer()?.findViewById(R.id.ratio_choice)
    }

    private fun getRatioChoiceContainer() = getFullWindowPlayer()?.findViewById<LinearLayout>(R.id.ll_ratio_choice)

    fun getSpeedChoiceContainer() = getFullWindowPlayer()?.findViewById<LinearLayout>(R.id.ll_speed_choice)

    private fun getSpeedChoice(): VideoListView<SpeedChoice>? {
        return getFullWindowPlayer()?.findViewById(R.id.speed_choice)
    }

    /**
     * mCurrentState is read after super.clickStartIcon returns, so it reflects whatever that call
     * changed: PLAYING resumes the danmaku, PAUSE pauses it, any other state leaves it alone.
     */
    override fun clickStartIcon() {
        super.clickStartIcon()
        val state = mCurrentState
        if (state == CURRENT_STATE_PLAYING) {
            danmakuOnResume()
        } else if (state == CURRENT_STATE_PAUSE) {
            danmakuOnPause()
        }
    }

    /**
     * The danmaku is prepared only after the superclass handles preparation, and released after it
     * handles completion.
     */
    override fun onPrepared() {
        super.onPrepared()
        onPrepareDanmaku(this)
    }

    override fun onCompletion() {
        super.onCompletion()
        releaseDanmaku(this)
    }

    /**
     * The danmaku follows the video's pause and resume, each after the superclass step.
     */
    override fun onVideoPause() {
        super.onVideoPause()
        danmakuOnPause()
    }

    override fun onVideoResume() {
        super.onVideoResume()
        danmakuOnResume()
    }

    override fun resolveNormalVideoShow(
        oldF: View?,
        vp: ViewGroup,
        gsyVideoPlayer: GSYVideoPlayer?
    ) {
        // On leaving fullscreen, visibility is taken from the fullscreen copy. Only when its
        // danmakuView.isPrepared is true is its position moved here before its danmaku is released.
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
        // The cast assumes the fullscreen copy is a VideoPlayer. If the copy's danmaku is not
        // prepared, only the visibility flag comes back, and the copy's danmaku is not released
        // here.
        if (gsyVideoPlayer != null) {
            val videoPlayer = gsyVideoPlayer as VideoPlayer
            danmaKuShow = videoPlayer.danmaKuShow
            videoPlayer.danmakuView?.let {
                if (it.isPrepared) {
                    this.resolveDanmakuSeek(this, videoPlayer.currentPositionWhenPlaying)
                    this.resolveDanmakuShow()
                    this.releaseDanmaku(videoPlayer)
                }
            }
        }
    }

    override fun onSeekComplete() {
        super.onSeekComplete()
        // the progress bar holds a percentage of the total duration
        val time = (mProgressBar!!.progress * duration / 100).toLong()
        // When isPrepared is true the danmaku seeks now; otherwise the time waits in
        // danmakuStartSeekPosition. Before the first play (mHadPlay false) nothing is recorded.
        if (mHadPlay && this.danmakuView != null && this.danmakuView?.isPrepared == true) {
            resolveDanmakuSeek(this, time)
        } else if (mHadPlay && this.danmakuView != null && this.danmakuView?.isPrepared == false) {
            danmakuStartSeekPosition = time.toLong()
        }
    }

    /**
     * The one-argument overload always runs first. Locked in landscape but not otherwise locked:
     * the UI is cleared and the thumbnail shown unless playing. Not landscape-locked but locked,
     * in pause or error: the UI is restored for that state. Any other combination keeps only the
     * one-argument result.
     */
    override fun setHideAllWidget(isLockLand: Boolean, isLocked: Boolean) {
        setHideAllWidget(isLockLand)
        if (isLockLand && !isLocked) {
            changeUiToPrepareingClear()
            if (!isInPlayingState()) {
                setViewShowState(mThumbImageViewLayout, VISIBLE)
            }
        } else if (!isLockLand && isLocked &&
            (CURRENT_STATE_PAUSE == currentState || CURRENT_STATE_ERROR == currentState)
        ) {
            resolveUIState(currentState)
        }
    }

    /**
     * neverRemind is captured by both the checkbox listener and the confirm callback, so confirm
     * stores the box's last state before starting playback; cancel stores false and does not start
     * playback. activityContext must be a FragmentActivity, or the cast at the end throws.
     */
    override fun showWifiDialog() {
        var neverRemind = false
        val builder = ConfirmDialog.Builder()
        builder.setContent(R.string.tips_not_wifi)
        builder.setConfirmText(R.string.tips_not_wifi_confirm)
        builder.setCancelText(R.string.tips_not_wifi_cancel)
        builder.showCheckBox = true
        builder.confirmCallback = {
            SettingPref.store.putBoolean("video_wifi_confirm", neverRemind)
            startPlayLogic()
        }
        builder.cancelCallback = {
            SettingPref.store.putBoolean("video_wifi_confirm", false)
        }
        builder.checkBoxTips = context.getString(R.string.never_remind)
        builder.checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            neverRemind = isChecked
        }
        val dialog = builder.build()
        dialog.show((activityContext as FragmentActivity).supportFragmentManager, "wifi_confirm")
    }

    /**
     * Returns at once with no full-window player. isShow drives the container's visibility, and
     * the current choice comes from currentPlayer.speed. The layout manager is set only once, but
     * a new adapter is built on every call.
     */
    fun setSpeedSelect(choices: List<SpeedChoice>, isShow: Boolean = false) {
        getFullWindowPlayer() ?: return
        getSpeedChoiceContainer()?.let { with(GroupUtil) { it.setVisibilityState(isShow, true) } }
        getSpeedChoiceContainer()?.setOnClickListener(ClickHandler2(this, 6))
        val current = SpeedChoice(speed = currentPlayer.speed)
        updateSpeedSelect(getFullWindowPlayer(), current)
        if (getSpeedChoice()?.layoutManager == null) {
            getSpeedChoice()?.layoutManager = LinearLayoutManager(context)
        }
        getSpeedChoice()?.let {
            it.adapter = VideoListView.Adapter(choices) { c: SpeedChoice ->
                // a listener that handles the change takes over from the player
                if (speedChangedListener?.onSpeedChanged(c, false) != true) {
                    currentPlayer.setSpeedPlaying(c.speed, false)
                    // Calling itself with isShow false hides the panel and rebuilds the adapter
                    // and label for the new speed.
                    setSpeedSelect(choices, false)
                }
            }.apply { this.current = current }
        }
    }

    /**
     * Exactly 1f shows the fixed label; any other speed shows current.text().
     */
    private fun updateSpeedSelect(gsyBaseVideoPlayer: View?, current: SpeedChoice) {
        val tvResolutionChoice = gsyBaseVideoPlayer?.findViewById<TextView>(R.id.tv_speed)
        if (currentPlayer.speed == 1f) {
            tvResolutionChoice?.text = "倍速"
        } else {
            tvResolutionChoice?.text = current.text()
        }
    }

    /**
     * Works like setSpeedSelect, but the current choice comes from GSYVideoType.getShowType(), a
     * static setting shared by all players, and tapping the container hides it.
     */
    fun setRatioSelect(choices: List<RatioChoice>, isShow: Boolean = false) {
        getFullWindowPlayer() ?: return
        getRatioChoiceContainer()?.let { with(GroupUtil) { it.setVisibilityState(isShow, true) } }
        getRatioChoiceContainer()?.setOnClickListener {
            getRatioChoiceContainer()?.let { with(GroupUtil) { it.setVisibilityState(false, true) } }
        }
        val current = RatioChoice(GSYVideoType.getShowType(), getRatioText(GSYVideoType.getShowType()))
        updateRatioSelect(getFullWindowPlayer(), current)
        if (getRatioChoice()?.layoutManager == null) {
            getRatioChoice()?.layoutManager = LinearLayoutManager(context)
        }
        getRatioChoice()?.let {
            val adapter = VideoListView.Adapter(choices) { c: RatioChoice ->
                val listener = ratioChangedListener
                // With a listener set, the choice is only passed on and the panel hidden; the show
                // type stays unchanged here.
                if (listener != null) {
                    listener.onRatioChanged(c)
                    setRatioSelect(choices, false)
                } else {
                    // Otherwise the shared show type changes, the full-window copy redraws its
                    // texture view and lays out again, and the recursive call plus
                    // updateRatioSelect set the label from the new choice.
                    GSYVideoType.setShowType(c.type)
                    (getFullWindowPlayer() as? VideoPlayer)?.changeTextureViewShowType()
                    (getFullWindowPlayer() as? VideoPlayer)?.requestLayout()
                    setRatioSelect(choices, false)
                    updateRatioSelect(getFullWindowPlayer(), c)
                }
            }
            adapter.current = current
            it.adapter = adapter

        }

    }

    /**
     * Sets tv_ratio on the given view; a null view or a missing id changes nothing.
     */
    fun updateRatioSelect(gsyBaseVideoPlayer: View?, ratioChoice: RatioChoice) {
        val tvResolutionChoice = gsyBaseVideoPlayer?.findViewById<TextView>(R.id.tv_ratio)
        tvResolutionChoice?.text = ratioChoice.text()
    }

    /**
     * These lookups search this player's own layout, unlike the panel getters above, which search
     * the full-window player.
     */
    fun getDanmuInputTips(): View? {
        return findViewById(R.id.danmu_input_tips)
    }

    val skipTail: TextView?
        get() = findViewById(R.id.tv_skip_tail)

    val skipHead: TextView?
        get() = findViewById(R.id.tv_skip_head)

    val shareButton: ImageView?
        get() = findViewById(R.id.iv_share)

    val starButton: ImageView?
        get() = findViewById(R.id.iv_star)

    val tvCast: ImageView?
        get() = findViewById(R.id.iv_tv_cast)

    companion object {
        /** The danmaku hint's tap: handed to the player's landscapeClickListener, if one is set. */
        fun onLandscapeClick(player: VideoPlayer, v: View) {
            player.landscapeClickListener?.onClick(v)
        }

        // The labels are read from AppContext once, when the companion object is initialized, and
        // type 0 here is labeled with the default-ratio string.
        val ratioChoices: ArrayList<RatioChoice> = arrayListOf(
            RatioChoice(
                0,
                AppContext.context.getString(R.string.mp_video_aspect_ratio_default)
            ),
            RatioChoice(
                1,
                AppContext.context.getString(R.string.mp_video_aspect_ratio_16_9)
            ),
            RatioChoice(
                2,
                AppContext.context.getString(R.string.mp_video_aspect_ratio_4_3)
            ),
            RatioChoice(
                4,
                AppContext.context.getString(R.string.mp_video_aspect_ratio_cut)
            ),
            RatioChoice(
                -4,
                AppContext.context.getString(R.string.mp_video_aspect_ratio_stretch)
            )
        )
    }

}
