/*
 * Shows one medal in a bottom sheet: a grid of its levels, the icon and requirement of the chosen
 * level, and a wear or remove button. The sheet height is worked out in init, and onCreate then
 * sizes the sheet view to it. onCreate first selects the level equal to the medal's current level,
 * or the first level if none matches. Grid clicks then change selectedPosition, which drives both
 * the row highlight and the large icon. updateWearButton sets the button's visibility, text,
 * background and colour from adorn and curLevel, and it can be called again after those fields
 * change.
 */
package com.selrevik.video.view.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.bean.parcel.MedalItem
import com.selrevik.video.databinding.DialogMedalBinding
import com.selrevik.video.databinding.ItemMedalSmallBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.BaseListAdapter
import com.selrevik.video.viewmodel.home.ProfileViewModel
import image.loadResource
import image.loadUrl
import app.prefs.SessionPref
import screen.ScreenUtils
import app.util.ActivityUtils
import app.util.DisplayUtil
import util.setVisible
import kotlin.math.min
import listeners.MultiClickListener

class MedalDialog(
    context: FragmentActivity,
    private val userId: Int,
    val medal: Medal,
    val viewModel: ProfileViewModel
) :
    BottomSheetDialog(context) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val binding by lazy { DialogMedalBinding.inflate(layoutInflater) }
    private val sheetHeight: Int
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Index into medalDefines of the highlighted level; onBindViewHolder compares every row's
     * position with it.
     */
    private var selectedPosition = DEFAULT_INDEX
    private val bottomSheetBehavior by lazy { behavior }

    private val adapter = MedalAdapter(MedalItem.diffCallback)

    init {
        // The sheet takes the screen height left below a 16:9 area, the status bar and the navigation bar
        val videoHeight = min(ScreenUtils.screenWidth(), ScreenUtils.screenHeight()) * 9 / 16
        // Example: on a 1080x2340 screen, min gives 1080, and 1080*9/16 = 607 after integer
        // division, so sheetHeight = 2340 - 607 - statusBar - navBar.
        sheetHeight =
            ScreenUtils.screenHeight() - videoHeight - ActivityUtils.statusBarHeight(context) - DisplayUtil.getNavigationBarHeight(
                context
            )
    }

    fun updateWearButton() {
        // The button is shown only for a medal with a level above zero whose userId equals the
        // session user's id.
        binding.tvMedalWear.setVisible(medal.curLevel > 0 && SessionPref.getUserId() == userId, true)
        // The remove text, background and colour are used only when adorn is 1 and curLevel is
        // above zero; an adorned medal at level 0 gets the wear styling.
        binding.tvMedalWear.text = if (medal.adorn == 1 && medal.curLevel > 0) {
            context.getString(R.string.remove_medal)
        } else {
            context.getString(R.string.wear_medal)
        }

        binding.tvMedalWear.background = if (medal.adorn == 1 && medal.curLevel > 0) {
            context.resources.getDrawable(R.drawable.bg_remove_medal)
        } else {
            context.resources.getDrawable(R.drawable.bg_wear_medal)
        }

        binding.tvMedalWear.setTextColor(if (medal.adorn == 1 && medal.curLevel > 0) {
            context.resources.getColor(R.color.colorAccent)
        } else {
            context.resources.getColor(R.color.white)
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Fixing the height of the material sheet container makes the sheet take sheetHeight
        // instead of wrapping its content.
        findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.apply {
            height = sheetHeight
        }
        bottomSheetBehavior.apply {
            // Dragging the sheet down hides it without stopping at the collapsed state.
            skipCollapsed = true
        }

        binding.close.setOnClickListener { dismiss() }

        binding.bgMedal.loadResource(
            R.drawable.bg_medal_dialog,
            2
        )

        // Round only the top corners of the background
        val topLeftRadius = DisplayUtil.dpToPxValue(15)
        val topRightRadius = DisplayUtil.dpToPxValue(15)
        val roundingParams = RoundingParams()
        roundingParams.setCornersRadii(topLeftRadius.toFloat(), topRightRadius.toFloat(), 0f, 0f)
        binding.bgMedal.setHierarchy(
            GenericDraweeHierarchyBuilder(binding.bgMedal.context.resources)
                .setRoundingParams(roundingParams)
                .build()
        )

        binding.tvMedalStatus.setVisible(medal.curLevel == 0, true)
        // Six spans with every item spanning 2 give three levels per row.
        gridLayoutManager = GridLayoutManager(context, 6).apply {
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = 2
            })
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter
        medal.medalDefines?.let {
            adapter.submitList(it)
        }
        // For type 1 the grid is hidden, but the large icon, requirement and name are still filled
        // in below.
        binding.recyclerView.setVisible(medal.type != 1, true)


        // The level whose number equals curLevel supplies the large icon and requirement and
        // becomes selectedPosition. If none matches, the first level is shown and selectedPosition
        // stays 0, so the highlight still matches; e.g. levels 1..3 with curLevel 0 show Lv.1.
        medal.medalDefines?.find {
            it.level == medal.curLevel
        }?.apply {
            icon?.let { binding.ivMedal.loadUrl(it) }
            requirement?.let { binding.tvMedalRequirement.text = it }
            selectedPosition = medal.medalDefines?.indexOf(this) ?: DEFAULT_INDEX
        } ?: medal.medalDefines?.firstOrNull()?.apply {
            icon?.let { binding.ivMedal.loadUrl(it) }
            requirement?.let { binding.tvMedalRequirement.text = it }
        }

        medal.name?.let { binding.tvMedalName.text = it }
        medal.attention?.let {
            binding.tvMedalDesc.visibility = View.VISIBLE
            binding.tvMedalDesc.text = it
        } ?: kotlin.run {
            binding.tvMedalDesc.visibility = View.GONE
        }

        updateWearButton()

        binding.tvMedalWear.setOnClickListener(MultiClickListener(this, 10))
    }

    inner class MedalAdapter constructor(diffCallback: DiffUtil.ItemCallback<MedalItem>) :
        BaseListAdapter<MedalItem, RecyclerView.ViewHolder>(diffCallback) {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val binding =
                ItemMedalSmallBinding.inflate(layoutInflater, null, false)
            return MedalItemView(
                binding
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as MedalItemView
            val medal = getItem(position)
            // Only the selected row shows the highlight background.
            holder.binding.icBackground.setVisible(selectedPosition == position, false)
            // Levels already reached use the colour icon and the rest use the grey icon; with
            // curLevel 2, Lv.1 and Lv.2 are coloured and Lv.3 is grey.
            if (this@MedalDialog.medal.curLevel >= medal.level) {
                medal.icon?.let { holder.binding.icImage.loadUrl(it) }
            } else {
                medal.grayIcon?.let { holder.binding.icImage.loadUrl(it) }
            }
            holder.binding.tvLevel.text = buildString {
                append("Lv.")
                append(medal.level)
            }

            // Here the unqualified binding is the dialog's, so a tap updates the large icon and
            // requirement. It then redraws every row so the old highlight clears; position is the
            // one captured at bind time.
            holder.binding.root.setOnClickListener {
                selectedPosition = position
                medal.icon?.let { binding.ivMedal.loadUrl(it) }
                medal.requirement?.let { binding.tvMedalRequirement.text = it }
                adapter.notifyDataSetChanged()
            }
        }

    }

    inner class MedalItemView(
        val binding: ItemMedalSmallBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
