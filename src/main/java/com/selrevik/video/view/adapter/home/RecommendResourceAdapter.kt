/*
 * Binds a paged feed of recommend blocks into RecyclerView rows, choosing a layout from each
 * block's type number: title, banner carousel, ad image, three vertical posters, two horizontal
 * cards, or one big image for any other type. Banner rows share state with BannerPageChangeHandler
 * through pageStartItems, bindBannerText and notifyBannerAdCommercial, so a banner view bound
 * afresh starts from the page last saved for its position, and selected banners have their
 * commercial ad reported. updateBannerScroll sets scrollPaused and rebinds banner rows, so their
 * auto loops stop or restart on that bind. The caller's listeners receive ad and show events, and
 * attachedHolders follows which holders are on screen.
 */
package com.selrevik.video.view.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtil
import app.util.StringUtils
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.bean.parcel.IShow
import com.selrevik.video.bean.parcel.RecommendBlockItem
import com.selrevik.video.databinding.IncludeSmallVerticalImageBinding
import com.selrevik.video.databinding.ItemAdImageBinding
import com.selrevik.video.databinding.ItemRecommendBannerBinding
import com.selrevik.video.databinding.ItemRecommendBigImageBinding
import com.selrevik.video.databinding.ItemRecommendSmallHorizontalImageBinding
import com.selrevik.video.databinding.ItemRecommendSmallVerticalImageBinding
import com.selrevik.video.databinding.ItemRecommendTitleBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.tencent.mars.xlog.Log
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerLifecycleObserverAdapter
import com.youth.banner.util.BannerUtils
import image.ImageLoader
import screen.ScreenUtils

class RecommendResourceAdapter(
    val lifecycleOwner: LifecycleOwner,
    val pageTag: String?,
    val pageStartItems: MutableMap<Int, Int>?,
    val adExposureListener: ((Ad) -> Unit)?,
    val adClickListener: ((Ad) -> Unit)?,
    val showClickListener: ((IShow) -> Unit)?
) : BasePagingAdapter<RecommendBlockItem, RecyclerView.ViewHolder>(RecommendBlockItem.diffCallback) {

    /**
     * While true, every banner bind turns auto looping off, whatever the block's own bannerScroll
     * flag says.
     */
    var scrollPaused = false

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int {
        /**
         * Positions past the end yield -1, and onCreateViewHolder maps that to the big image
         * layout.
         */
        if (itemCount == 0 || position >= itemCount) return -1
        /**
         * peek returns null for an item that is not loaded yet, which also yields -1 without
         * triggering a load.
         */
        return peek(position)?.type ?: -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        // The root's tag holds the position this holder was last bound to.
        vh.binding.root.tag = position
        // getItem, unlike peek, tells the pager which row is shown, so the next page loads.
        getItem(position)
        when (getItemViewType(position)) {
            4 -> {
                val item = peek(position)
                item?.title?.let {
                    val binding = vh.binding as ItemRecommendTitleBinding
                    binding.itemTitle.text = it.title
                }
            }

            5 -> {
                val item = peek(position)
                if (item != null) {
                    val banners = item.banners
                    val binding = vh.binding as ItemRecommendBannerBinding
                    val autoLoop = binding.bannerRecommend
                    // A null pager adapter marks the first bind of this Banner view, so each view
                    // gets one lifecycle observer, which ties its looping to the owner's
                    // lifecycle.
                    if (autoLoop.adapter == null) {
                        lifecycleOwner.lifecycle.addObserver(BannerLifecycleObserverAdapter(lifecycleOwner, autoLoop))
                    }
                    // The auto-loop interval is given in milliseconds.
                    autoLoop.setLoopTime(1000)
                    // The banner loops only when the block allows scrolling and the adapter is not
                    // paused.
                    val userBannerAutoScroll = item.bannerScroll && !scrollPaused
                    autoLoop.isAutoLoop(userBannerAutoScroll)
                    if (userBannerAutoScroll) {
                        autoLoop.start()
                    } else {
                        autoLoop.stop()
                    }
                    // The handler captures this row's position and binding, so page changes update
                    // this row's text and its saved start page.
                    autoLoop.addOnPageChangeListener(BannerPageChangeHandler(
                        this,
                        banners,
                        position,
                        binding
                    ))
                    // On a fresh Banner view, the code restores the page saved for this position
                    // (0 if none) and shows its text and ad before the adapter is attached.
                    if (autoLoop.adapter == null) {
                        val startItem = pageStartItems?.get(position) ?: 0
                        bindBannerText(banners, startItem, binding)
                        autoLoop.setStartPosition((startItem + 1) % banners.size)
                        notifyBannerAdCommercial(startItem, banners)

                        Log.d(TAG, "$pageTag page set start item :$startItem")
                        val bannerAdapter: BannerAdapter<Banner, *> =
                            com.selrevik.video.view.adapter.BannerAdapter(banners)
                        // A click on a banner page passes that Banner to the show listener.
                        bannerAdapter.setOnBannerListener { data, _ ->
                            showClickListener?.invoke(data)
                        }

                        // attach the adapter to the pager and apply the indicator settings
                        autoLoop.setAdapter(bannerAdapter)
                    } else {
                        // A reused Banner view keeps its pager, so the code converts the pager's
                        // current item, which may count the extra loop pages, into an index into
                        // banners.
                        val realPos = BannerUtils.getRealPosition(
                            autoLoop.isInfiniteLoop,
                            autoLoop.currentItem,
                            autoLoop.realCount
                        )
                        notifyBannerAdCommercial(realPos, banners)
                        val bannerAdapter = autoLoop.adapter as BannerAdapter<Banner, *>
                        // This copies the adapter's current banners so that they can be compared
                        // by id, and the data is replaced only when they differ, which avoids
                        // resetting the pager on every bind.
                        val oldData: List<Banner> = List(bannerAdapter.realCount) { bannerAdapter.getData(it) }
                        if (!StringUtils.isSameList(oldData, banners) { o, n -> o.id == n.id }) {
                            bannerAdapter.setDatas(banners)
                        }
                    }
                }
            }

            8 -> {
                peek(position)?.let { data ->
                    val binding = vh.binding as ItemAdImageBinding

                    // A type 8 block must carry an ad, because the non-null assertion throws
                    // otherwise.
                    ImageLoader.loadImage(binding.adImage, data.ad!!.mediaUrl)
                    adClickListener?.invoke(data.ad!!)

                    binding.root.setOnClickListener {
                        data.ad?.let { adExposureListener?.invoke(it) }
                    }
                }
            }

            2 -> {
                peek(position)?.let {
                    val binding = vh.binding as ItemRecommendSmallVerticalImageBinding
                    // All three slots are cleared first, so a recycled row bound to a block with
                    // fewer cells keeps no selection from its previous block.
                    binding.image1b.isSelected = false
                    binding.image2b.isSelected = false
                    binding.image3b.isSelected = false
                    // A block with no cells hides the whole row instead of showing empty slots.
                    if (StringUtils.isEmpty(it.cells)) {
                        binding.root.visibility = View.GONE
                    } else {
                        binding.root.visibility = View.VISIBLE
                        // kept across cells: cells after the third reuse the last slot
                        var cellBinding: IncludeSmallVerticalImageBinding? = null
                        it.cells.forEachIndexed { index, item ->
                            when (index) {
                                0 -> cellBinding = binding.image1b
                                1 -> cellBinding = binding.image2b
                                2 -> cellBinding = binding.image3b
                            }

                            cellBinding?.let { cell ->
                                cell.isSelected = true
                                ImageLoader.loadResizedImage(
                                    cell.ivCover,
                                    item.img,
                                    500,
                                    700,
                                    ScreenUtils.getScreenWidth() / 4,
                                    DisplayUtil.dpToPxValue(120)
                                )
                                cell.tvTitle.text = item.title
                                cell.root.setOnClickListener {
                                    showClickListener?.invoke(item)
                                }
                                // The bottom-right label is hidden when its text is empty, so a
                                // recycled cell never shows the label of an earlier item.
                                if (StringUtils.isNotEmpty(item.bottomRightText)) {
                                    cell.tvEpisodes.visibility = View.VISIBLE
                                    cell.tvEpisodes.text = item.bottomRightText
                                } else {
                                    cell.tvEpisodes.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }

            3 -> {
                peek(position)?.let {
                    val binding = vh.binding as ItemRecommendSmallHorizontalImageBinding
                    // Both cards are cleared before binding, for the same recycling reason as the
                    // three-slot row.
                    binding.image1a.isSelected = false
                    binding.image2a.isSelected = false
                    if (StringUtils.isEmpty(it.cells)) {
                        binding.root.visibility = View.GONE
                    } else {
                        binding.root.visibility = View.VISIBLE
                        // Index 0 fills the first card and every later index fills the second, so
                        // with three cells the third overwrites the second.
                        it.cells.forEachIndexed { index, item ->
                            val cellBinding =
                                if (index == 0) binding.image1a else binding.image2a
                            cellBinding.isSelected = true
                            ImageLoader.loadResizedImage(
                                cellBinding.ivCover,
                                item.img,
                                500,
                                300,
                                ScreenUtils.getScreenWidth() / 2,
                                DisplayUtil.dpToPxValue(120)
                            )
                            cellBinding.title.text = item.title
                            cellBinding.intro.text = item.intro

                            cellBinding.root.setOnClickListener {
                                showClickListener?.invoke(item)
                            }
                            // The label is hidden when its text is empty, so a recycled card never
                            // keeps an earlier item's label.
                            if (StringUtils.isNotEmpty(item.bottomRightText)) {
                                cellBinding.bottomRight.visibility = View.VISIBLE
                                cellBinding.bottomRight.text = item.bottomRightText
                            } else {
                                cellBinding.bottomRight.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            else -> bindBigImage(vh, position)
        }
    }

    /**
     * This is the fallback binder for every type without its own case, including -1. It shows only
     * the first cell and hides the row when the block has no cells.
     */
    fun bindBigImage(holder: ViewHolder, position: Int) {
        val itemsData = peek(position) ?: return
        val binding = holder.binding as ItemRecommendBigImageBinding
        if (StringUtils.isEmpty(itemsData.cells)) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
            val cellData = itemsData.cells[0]
            // The image loader receives fixed pixel values here rather than sizes derived from the
            // screen, unlike the smaller rows.
            ImageLoader.loadResizedImage(binding.dvGameCover, cellData.img, 1280, 720, 960, 540, 960f)
            binding.title.text = cellData.title
            binding.intro.text = cellData.intro
            binding.root.setOnClickListener { showClickListener?.invoke(cellData) }
            if (StringUtils.isNotEmpty(cellData.bottomRightText)) {
                binding.bottomRight.visibility = View.VISIBLE
                binding.bottomRight.text = cellData.bottomRightText
            } else {
                binding.bottomRight.visibility = View.GONE
            }
        }
    }

    /**
     * This sets the banner title and a one-based counter, so index 1 of 4 banners shows "2/4". An
     * index outside the list leaves the previous text in place.
     */
    fun bindBannerText(
        banners: List<Banner>, index: Int, binding: ItemRecommendBannerBinding
    ) {
        banners.getOrNull(index)?.let { banner ->
            binding.bannerTitle.text = banner.title
            binding.bannerNumerical.text = "${index + 1}/${banners.size}"
        }
    }

    /**
     * realIndex must index into data, and an out-of-range index or a banner without a commercial
     * reports nothing.
     */
    fun notifyBannerAdCommercial(realIndex: Int, data: List<Banner>) {
        val banner = data.getOrNull(realIndex)
        banner?.commercial?.let {
            adClickListener?.invoke(it)
        }
    }

    /**
     * This uses the same type numbers as onBindViewHolder, and any other value gets the big image
     * layout that bindBigImage casts to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layoutId = when (viewType) {
            5 -> R.layout.item_recommend_banner
            2 -> R.layout.item_recommend_small_vertical_image
            3 -> R.layout.item_recommend_small_horizontal_image
            4 -> R.layout.item_recommend_title
            8 -> R.layout.item_ad_image
            else -> R.layout.item_recommend_big_image
        }
        // The view is inflated without attaching it to the parent, because RecyclerView attaches
        // item views itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, layoutId, parent, false)
        return ViewHolder(binding)
    }

    /**
     * This stores the pause flag and sets bannerScroll on each loaded banner block to the opposite
     * value. It then rebinds those rows so that onBindViewHolder starts or stops each auto loop.
     */
    fun updateBannerScroll(paused: Boolean) {
        scrollPaused = paused
        val count = itemCount

        for (i in 0..count) {
            if (getItemViewType(i) == 5) {
                val item = peek(i)
                item?.let { it.bannerScroll = !paused }
                notifyItemChanged(i)
            }
        }
    }

    /**
     * This list holds the holders currently on screen, added on attach and removed on detach,
     * since RecyclerView pairs these two callbacks for each holder.
     */
    val attachedHolders = ArrayList<ViewHolder>()

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        // The holder is recorded after the base class has handled the attach.
        super.onViewAttachedToWindow(holder)
        attachedHolders.add(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        super.onViewDetachedFromWindow(holder)
        // The holder is removed by identity, so a holder that was never added leaves the list
        // unchanged.
        attachedHolders.remove(holder)
    }

    companion object {
        private const val TAG = "RecommendResourceAdapter"
    }
}
