/*
 * Shows a grid of episodes split into expandable sections of at most 50, and passes a tapped
 * episode to the player. showEpisodes must run first. It stores the list, the current episode and
 * the listener, then sizes the grid columns from the width of the current episode's name. It
 * builds one header per block of 50 and attaches a FlexibleAdapter to the RecyclerView binding.a.
 * Taps come back through onItemClick, which records the episode, asks the player view model for
 * that episode's info and scrolls toward the tapped row.
 */
package com.selrevik.video.view

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.databinding.ViewChooseEpisodeBinding
import com.selrevik.video.ol.R
import com.selrevik.video.wigets.gsyvideo.EpHeaderItem
import com.selrevik.video.wigets.gsyvideo.EpSubItem
import com.tencent.mars.xlog.Log
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager
import eu.davidea.flexibleadapter.utils.Log as LogSettings
import screen.ScreenUtils
import app.util.DisplayUtil

class EpisodeChoiceView : LinearLayout, FlexibleAdapter.OnItemClickListener {

    /**
     * Inflation attaches the layout to this view. Every constructor touches binding, directly or
     * by delegation, so the children exist from construction on.
     */
    private val binding by lazy {
        ViewChooseEpisodeBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        binding // initialize binding
    }

    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(
        context,
        attributeSet,
        i
    ) {
        binding // initialize binding
    }

    /**
     * Emptied and refilled on every showEpisodes call. The sections are built from this copy, not
     * from the caller's list.
     */
    private val episodes = arrayListOf<Episode>()
    private var currentEpisode: Episode? = null
    private var listener: OnEpisodeSelectListener? = null

    fun showEpisodes(
        currentEp: Episode,
        episodeList: List<Episode>,
        listener: OnEpisodeSelectListener
    ) {
        this.listener = listener
        visibility = View.VISIBLE
        currentEpisode = currentEp
        episodes.clear()
        episodes.addAll(episodeList)

        binding.b.setOnClickListener {
            visibility = View.GONE
        }

        // column count = screen_width * 2/5 / (text_width + recycle_item_padding(15))
        val tempTextSize = DisplayUtil.spToPx(context, 16).toFloat()
        var paint = TextPaint().apply {
            textSize = tempTextSize
        }
        var episode = currentEpisode!!
        var measureTextWidth = paint.measureText(episode.displayName)
        val screenWidth = ScreenUtils.getScreenWidth()
        val recycleItemPadding = DisplayUtil.dpToPxValue(15).toFloat()
        // Only the current episode's name is measured, so the columns are sized for that name
        // alone. For example, a 1080 px screen gives 432 px of room; with a 100 px name and 44 px
        // of padding, 432 / 144 = 3 columns.
        var spanCount =
            (screenWidth * 2 / 5 / (measureTextWidth + recycleItemPadding)).toInt()
        // A short name that gives 8 columns is cut to 4; a name wider than the room gives 0 and is
        // raised to 1.
        spanCount = spanCount.coerceAtLeast(1).coerceAtMost(4)

        LogSettings.customTag = "ExpandableSectionAdapter"

        val sis = arrayListOf<EpHeaderItem>()
        // Ceiling division: 120 episodes give 2 full pages plus a remainder, so 3 pages; 100 give
        // exactly 2; an empty list builds no headers.
        val pages = if (episodes.size % INITIAL_INDEX == 0) {
            episodes.size / INITIAL_INDEX
        } else {
            episodes.size / INITIAL_INDEX + 1
        }
        for (i in 0 until pages) {
            val header = EpHeaderItem(i)
            var num = 0
            var j = i * INITIAL_INDEX
            // Each header takes at most INITIAL_INDEX episodes and stops at the end of the list.
            while (j < episodes.size && num < INITIAL_INDEX) {
                header.addSubItem(EpSubItem(episodes[j]) {
                })
                num += 1
                j++
            }
            // For 120 episodes, the third header has i = 2 and num = 20, so its title is "101  -
            // 120".
            header.title = "${i * INITIAL_INDEX + 1}  -  ${i * INITIAL_INDEX + num}"
            sis.add(header)
        }

        // Item clicks are routed to this view's onItemClick.
        val mAdapter = FlexibleAdapter(sis, this)
        mAdapter.addListener(this)
        mAdapter.setAutoCollapseOnExpand(false)
        mAdapter.setAutoScrollOnExpand(true)
        mAdapter.setAnimateToLimit(Int.MAX_VALUE)
        mAdapter.setNotifyMoveOfFilteredItems(true)
        mAdapter.setAnimationOnReverseScrolling(true)

        binding.a.layoutManager = SmoothScrollGridLayoutManager(context, spanCount)
            .apply {
                // Headers fill the whole row, while each episode takes one cell.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(i: Int): Int {
                        return if (binding.a.adapter!!.getItemViewType(i) == R.layout.recycler_expandable_header_item) {
                            spanCount
                        } else {
                            1
                        }
                    }
                }
            }

        binding.a.adapter = mAdapter
        binding.a.setHasFixedSize(true) // Size of RV will not change
        binding.a.itemAnimator = DefaultItemAnimator()

        val decoration = FlexibleItemDecoration(context)
        // Offsets are given in dp and converted to px with the screen density
        // Header items get -1dp on every side, truncated to whole pixels.
        decoration.addItemViewType(R.layout.recycler_expandable_header_item, -1, -1, -1, -1)
        decoration.withOffset(4)
        // Removes any FlexibleItemDecoration left from an earlier call, so offsets do not stack.
        // The loop runs backwards so that each removal leaves the indices still to be visited
        // unchanged.
        for (k in binding.a.itemDecorationCount - 1 downTo 0) {
            if (binding.a.getItemDecorationAt(k) is FlexibleItemDecoration) binding.a.removeItemDecorationAt(k)
        }
        binding.a.addItemDecoration(decoration)

        mAdapter.setLongPressDragEnabled(false)
        mAdapter.setHandleDragEnabled(false)
        mAdapter.setStickyHeaders(true)
        // Fewer than 50 episodes means one header. It is expanded in a posted task, after the
        // adapter and layout manager are in place.
        if (episodes.size < INITIAL_INDEX) {
            binding.a.post {
                mAdapter.expandAll()
            }
        }
    }

    companion object {
        /**
         * Number of episodes per header section, and also the limit below which the single section
         * opens on its own.
         */
        const val INITIAL_INDEX = 50
    }

    override fun onItemClick(view: View, i: Int): Boolean {
        // Returns false before showEpisodes has attached an adapter.
        val adapter = binding.a.adapter as? FlexibleAdapter<*> ?: return false
        val item = adapter.getItem(i)
        if (item is EpSubItem) {
            item.episode?.let { episode ->
                currentEpisode = episode
                // Rebinds every row once currentEpisode has changed.
                adapter.notifyDataSetChanged()
                listener?.let {
                    // The listener must be a PlayerLogicView, or this cast throws.
                    val playerLogicView = it as PlayerLogicView
                    // Plays only while a show id is set; fromPage must then be non-null or
                    // the call throws. With no id, only a warning is logged.
                    if (playerLogicView.playerViewModel.showIdCode.value?.also { idCode ->
                            playerLogicView.playerViewModel.requestEpInfo2(
                                idCode,
                                episode,
                                playerLogicView.playerViewModel.fromPage.value!!
                            )
                        } == null) {
                        Log.w(PlayerLogicView.TAG, "Had closed player.")
                    }
                }

                val offset = if (adapter.areHeadersSticky()) 1 else 0
                // Scroll target is one lower while headers are sticky, and never below 0.
                binding.a.smoothScrollToPosition((i - offset).coerceAtLeast(0))
            }
        }
        // Any tap that reaches an attached adapter counts as handled, headers included.
        return true
    }

    /**
     * Declares no methods; onItemClick still requires the object passed in to be a
     * PlayerLogicView.
     */
    interface OnEpisodeSelectListener
}
