/*
 * Extends the GSY standard player to play a list of PlaybackRequest items, with currentIndex
 * pointing at the playing one. The list setUp stores the items and the index, applies the item's
 * start position once, and sets up the drag lock and the title. playNext moves forward on
 * auto-completion, and on errors for live items. cloneParams and resolveNormalVideoShow copy the
 * list and the index between this player and its fullscreen or small-window copy, so currentItem
 * resolves the same item in each. The loop, vip, muted, referer and alwaysMaxProgress flags on
 * each item change the time labels, the progress bars and which touch gestures get through.
 */
package com.selrevik.video.player

import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.selrevik.video.ol.R
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.tencent.mars.xlog.Log
import app.util.GroupUtil
import player.PlaybackRequest
import java.io.File
import kotlin.math.abs

open class MultipleMediaPlayer : StandardGSYVideoPlayer {
    /**
     * Index into mediaItems. When mediaItems is null or the index is out of range, currentItem
     * falls back to mUrl.
     */
    var currentIndex = 0
    var mediaItems: List<PlaybackRequest>? = null
    /**
     * Cleared by each list setUp and set to true once onPrepared runs.
     */
    private var isFirstPrepared = false

    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Keeps the progress bars full for items that always show maximum progress.
    private fun setAlwaysMaxProgress() {
        val item = currentItem()
        if (item?.alwaysMaxProgress == true) {
            mProgressBar?.progress = 100
            mProgressBar?.max = 100
            mBottomProgressBar?.progress = 100
            mBottomProgressBar?.max = 100
        }
    }

    // Falls back to the plain url set on the player when no item list is present.
    fun currentItem(): PlaybackRequest? {
        // Builds a new PlaybackRequest from mUrl, mTitle and mSeekOnStart when there is no list
        // entry. A null or empty mUrl gives null.
        return (mediaItems?.getOrNull(currentIndex)?:mUrl?.run {
            if (length <= 0) null else this
        }?.let { PlaybackRequest(it, mTitle, mSeekOnStart) })
    }

    val bottomContainer get() = mBottomContainer

    /**
     * Is true only when there is a current item that is not muted. The touch overrides use it to
     * drop double taps and seek drags.
     */
    open fun ignoreTouch(): Boolean {
        val item = currentItem()
        return item != null && !item.muted
    }

    override fun onAutoCompletion() {
        // Is true when the next item was started, so the superclass completion is skipped. After
        // the last item the superclass completion runs.
        if (playNext()) return

        super.onAutoCompletion()
    }

    override fun onCompletion() {
        releaseNetWorkState()
        super.onCompletion()
    }

    override fun onError(what: Int, extra: Int) {
        // `return@let` only leaves the let block. Non-live items, and live items with no next
        // item, fall through to super.onError.
        currentItem()?.let {
            if (!it.live) return@let
            Log.w(javaClass.simpleName, "player error :[$what : $extra], and skip to play next.")
            if (playNext()) return
        }

        super.onError(what, extra)
    }

    override fun onPrepared() {
        super.onPrepared()
        isFirstPrepared = true
    }

    open fun playNext(): Boolean {
        // Example: with 3 items, it advances only while currentIndex is below 2. A null list gives
        // a bound of -1, so it returns false.
        if (currentIndex < (mediaItems?.size?:0) - 1) {
            currentIndex++
            val item = mediaItems!![currentIndex]
            // currentPlayer may be the fullscreen or small-window player, so the drag lock goes on
            // it.
            val player = currentPlayer as MultipleMediaPlayer
            setIgnoreProgressDrag(player, item.loop)

            mSaveChangeViewTIme = 0
            // Passes changeState false, while the public list overloads pass true.
            setUp(mediaItems!!, mCache, currentIndex, null, mMapHeadData, false)
            if (!TextUtils.isEmpty(item.title)) {
                mTitleTextView?.text = item.title
            }
            startPlayLogic()
            return true
        }
        return false
    }

    override fun resolveNormalVideoShow(oldF: View?, vp: ViewGroup, gsyVideoPlayer: GSYVideoPlayer?) {
        // gsyVideoPlayer is the window player that is being left. The index and list are copied
        // back so this player shows the item reached there, for example after playNext ran in
        // fullscreen.
        if (gsyVideoPlayer != null) {
            val player = gsyVideoPlayer as MultipleMediaPlayer
            currentIndex = player.currentIndex
            mediaItems = player.mediaItems
            val item = currentItem()
            if (item == null) {
                super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
                // The return stops super.resolveNormalVideoShow from running twice.
                return
            }

            setIgnoreProgressDrag(this, item.loop)
            if (!TextUtils.isEmpty(item.title)) {
                mTitleTextView?.text = item.title
            }
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
    }

    open fun setIgnoreProgressDrag(player: MultipleMediaPlayer, ignoreDrag: Boolean) {
        // A listener that returns true consumes every touch. The else branch gives touches back to
        // the player's own handler. The tv_speed view is hidden while dragging is locked.
        if (ignoreDrag) {
            // Swallow touches so the progress bar cannot be dragged.
            player.mProgressBar?.setOnTouchListener { _, _ ->
                true
            }
        } else {
            player.mProgressBar?.setOnTouchListener(player)
        }

        player.findViewById<View>(R.id.tv_speed)?.let { with(GroupUtil) { it.setVisibilityState(!ignoreDrag, true) } }
    }

    override fun setProgressAndTime(
        progress: Long,
        secProgress: Long,
        currentTime: Long,
        totalTime: Long,
        forceChange: Boolean
    ) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange)
        val item = currentItem()
        if (item != null) {
            // vip items show the total-time label but fill it with the current-time text. loop
            // items hide it. All other items show it.
            if (item.vip) {
                mTotalTimeTextView?.let { with(GroupUtil) { it.setVisibilityState(true, true) } }
                mTotalTimeTextView?.text = mCurrentTimeTextView?.text
            } else if (item.loop) {
                mTotalTimeTextView?.let { with(GroupUtil) { it.setVisibilityState(false, true) } }
            } else {
                mTotalTimeTextView?.let { with(GroupUtil) { it.setVisibilityState(true, true) } }
            }

            // A non-null referer replaces the current-time text.
            item.referer?.let { mCurrentTimeTextView?.text = it }

            // Runs after super, so it overwrites the progress that super just set.
            setAlwaysMaxProgress()
        } else {
            mTotalTimeTextView?.let { with(GroupUtil) { it.setVisibilityState(true, true) } }
        }
    }

    /**
     * Uses no cache path and an empty header map.
     */
    fun setUp(url: List<PlaybackRequest>, cacheWithPlay: Boolean, index: Int): Boolean {
        return setUp(url, cacheWithPlay, index, null, HashMap())
    }

    override fun showSmallVideo(
        size: Point?,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer? {
        // The new small-window player gets the current item's drag lock and title.
        val player = super.showSmallVideo(size, actionBar, statusBar)
        if (player != null) {
            val player = player as MultipleMediaPlayer
            currentItem()?.let {
                setIgnoreProgressDrag(player, it.loop)
                if (!TextUtils.isEmpty(it.title) && mTitleTextView != null) {
                    player.mTitleTextView.text =  it.title
                }
            }
        }
        return player
    }

    override fun startWindowFullscreen(
        context: Context,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer? {
        // Same as showSmallVideo, but for the fullscreen player.
        val player =  super.startWindowFullscreen(context, actionBar, statusBar)
        if (player != null) {
            val player = player as MultipleMediaPlayer
            currentItem()?.let {
                setIgnoreProgressDrag(player, it.loop)
                if (!TextUtils.isEmpty(it.title) && mTitleTextView != null) {
                    player.mTitleTextView.text =  it.title
                }
            }
        }

        return player
    }

    override fun touchDoubleUp(event: MotionEvent?) {
        if (ignoreTouch()) return
        super.touchDoubleUp(event)
    }

    override fun touchSurfaceMove(deltaX: Float, deltaY: Float, curWidth: Float) {
        // mChangePosition means a horizontal seek drag is underway. While touch is ignored, those
        // moves are dropped.
        if (mChangePosition && ignoreTouch()) return
        super.touchSurfaceMove(deltaX, deltaY, curWidth)
    }

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        // For ignored items, a horizontal move counts as a position change without the superclass
        // logic. This happens unless the touch started within mSeekEndOffset of the right screen
        // edge. Example: width 1080 and down at x=1000 gives 80, so an offset of 80 or more sends
        // it to super.
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            val screenWidth = CommonUtil.getScreenWidth(context)
            if (ignoreTouch() && absDeltaX >= mThreshold && abs(screenWidth - mDownX) > mSeekEndOffset) {
                mChangePosition = true
                mDownPosition = currentPositionWhenPlaying
            } else {
                super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
            }
        }
    }

    override fun touchSurfaceUp() {
        currentItem()?.let {
            // Loop items drop any pending seek and refill the bars.
            if (it.loop) {
                mChangePosition = false
                setAlwaysMaxProgress()
            }
        }

        // Returning here skips super.touchSurfaceUp, so the drag started above never seeks.
        if (mChangePosition && ignoreTouch()) return
        super.touchSurfaceUp()
    }

    fun setUp(url: List<PlaybackRequest>, cacheWithPlay: Boolean, index: Int, cachePath: File?): Boolean {
        return setUp(url, cacheWithPlay, index, cachePath, HashMap())
    }

    /**
     * Passes changeState true to the full overload.
     */
    fun setUp(url: List<PlaybackRequest>, cacheWithPlay: Boolean, index: Int, cachePath: File?, headData: MutableMap<String, String?>? = null): Boolean {
        return setUp(url, cacheWithPlay, index, cachePath, headData, true)
    }

    fun setUp(url: List<PlaybackRequest>, cacheWithPlay: Boolean, currentIndex: Int, cachePath: File?, headData: MutableMap<String, String?>? = null, changeState: Boolean): Boolean {
        isFirstPrepared = false

        // The list and index are stored before the item lookup, so an invalid index returns false
        // with the new list already kept.
        mediaItems = url
        this.currentIndex = currentIndex
        mMapHeadData = headData
        val item = url.getOrNull(currentIndex)?:return false
        // Example: position 30000 becomes the start seek, then the shared item's position is reset
        // to 0. A later setUp with the same list therefore starts that item at 0.
        setSeekOnStart(item.position)
        // The start position is only applied once.
        if (item.position > 0L) {
            item.position = 0L
        }

        val player = currentPlayer as MultipleMediaPlayer
        setIgnoreProgressDrag(player, item.loop)

        val ret = setUp(item.url, cacheWithPlay, cachePath, item.title, changeState)
        if (!TextUtils.isEmpty(item.title)) {
            mTitleTextView?.text = item.title
        }

        return ret
    }

    /**
     * The target shares the same mediaItems instance as the source, and it gets the same state UI
     * listener.
     */
    override fun cloneParams(from: GSYBaseVideoPlayer, to: GSYBaseVideoPlayer) {
        super.cloneParams(from, to)
        val source = from as MultipleMediaPlayer
        val target = to as MultipleMediaPlayer
        target.setGSYStateUiListener(source.getGSYStateUiListener())
        target.currentIndex = source.currentIndex
        target.mediaItems = source.mediaItems
    }

}
