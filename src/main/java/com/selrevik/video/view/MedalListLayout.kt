/*
 * Shows up to three medal icons from a list in three fixed image slots. The medal layout is
 * inflated in the init block, which runs before each constructor body. init(attrs) then sizes
 * every slot from this view's own layout_height. setMedals sorts the list with MedalComparator and
 * fills the slots in order, hiding any slot that has no medal, no icon, or a medal filtered out by
 * adornOnly.
 */
package com.selrevik.video.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.databinding.LayoutMedalListBinding
import com.selrevik.video.ol.R
import image.load
import app.util.DisplayUtil
import util.visibleOrGone

class MedalListLayout : ConstraintLayout {

    companion object {
        const val NONE = 0
    }

    private lateinit var binding: LayoutMedalListBinding
    /**
     * Every constructor ends in init(attrs), which replaces this default with the layout_height
     * value, or with -2 (WRAP_CONTENT) when none is given.
     */
    private var iconSize = DisplayUtil.dpToPxValue(20)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs) {
        init(attrs)
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        init(attrs)
    }


    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_medal_list, this, true)
    }

    fun setMedals(itemList: List<Medal>?, adornOnly: Boolean) {
        // The whole group is hidden for null or empty input. With null, the blocks below are
        // skipped, so the slots keep their last state.
        binding.groupMedal.visibleOrGone(itemList != null && itemList.isNotEmpty(), true)
        itemList?.run {
            val ordered = sortedWith(MedalComparator())
            // Slot n shows the n-th sorted medal. Example: two medals with adornOnly true, the
            // second having adorn 0, gives slot 1 the first medal (if it has an icon) and hides
            // slots 2 and 3.
            ordered.getOrNull(NONE)?.let { medal ->
                if (!adornOnly || medal.adorn == 1) {
                    binding.ivMedal1.load(medal.icon, 0, iconSize, 1018)
                    binding.ivMedal1.visibleOrGone(medal.icon != null, true)
                } else {
                    binding.ivMedal1.visibleOrGone(false, true)
                }
            } ?: run { binding.ivMedal1.visibleOrGone(false, true) }
            ordered.getOrNull(NONE + 1)?.let { medal ->
                if (!adornOnly || medal.adorn == 1) {
                    binding.ivMedal2.load(medal.icon, 0, iconSize, 1018)
                    binding.ivMedal2.visibleOrGone(medal.icon != null, true)
                } else {
                    binding.ivMedal2.visibleOrGone(false, true)
                }
            } ?: run { binding.ivMedal2.visibleOrGone(false, true) }
            ordered.getOrNull(NONE + 2)?.let { medal ->
                if (!adornOnly || medal.adorn == 1) {
                    binding.ivMedal3.load(medal.icon, 0, iconSize, 1018)
                    binding.ivMedal3.visibleOrGone(medal.icon != null, true)
                } else {
                    binding.ivMedal3.visibleOrGone(false, true)
                }
            } ?: run { binding.ivMedal3.visibleOrGone(false, true) }
        }
    }

    private fun init(attrs: AttributeSet?) {
        val attrsArray = intArrayOf(android.R.attr.layout_height)
        val array = context.obtainStyledAttributes(attrs, attrsArray)
        iconSize = array.getLayoutDimension(0, -2)
        array.recycle()
        binding.ivMedal1.layoutParams.width = iconSize
        binding.ivMedal2.layoutParams.width = iconSize
        binding.ivMedal3.layoutParams.width = iconSize
    }

}
