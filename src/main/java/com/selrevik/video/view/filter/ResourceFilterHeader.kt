/*
 * A vertical stack of radio-button rows, one per group type, from which a FilterFragment's filter
 * condition is built. addOptionGroup creates or reuses the row for a group and fills it with
 * buttons tagged with their FilterOption. Checking a button stores that option in selectedOptions
 * under its group. When a ConditionChangeListener is set, each check builds a FilterCondition from
 * selectedOptions, falling back field by field to the view model's current value, and stores it
 * only if it differs. A check in group 0 also updates the fragment's category, may show a notice
 * dialog, and rebuilds group 4.
 */
package com.selrevik.video.view.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.MotionEventCompat
import androidx.fragment.app.DialogFragment
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.parcel.FilterCondition
import com.selrevik.video.fragment.FilterFragment
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.filter.FilterViewModel
import app.prefs.SettingPref
import app.fragment.callbacks.FilterAdultModeResetAction
import app.fragment.callbacks.FilterTrackingAction
import app.util.ColorUtils
import app.util.StringUtils

open class ResourceFilterHeader : LinearLayout {

    /**
     * One row view per group type; getFilterCount reports how many rows exist, including ones that
     * have been made visible again.
     */
    val categoryViews = HashMap<Int, View>()
    /**
     * Latest checked option per group type. The condition builder reads groups 0 channel, 1 sort,
     * 2 language, 3 region, 4 type and 5 year range.
     */
    val selectedOptions = HashMap<Int, FilterOption>()

    var conditionChangeListener: ConditionChangeListener? = null

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
    }

    /**
     * Calling this again for the same groupType replaces that row's buttons instead of adding a
     * row, and makes a hidden row visible. Null entries are skipped.
     */
    fun addOptionGroup(groupType: Int, options: List<FilterOption?>?) {
        val layoutInflater = LayoutInflater.from(context)
        var sectionView = categoryViews[groupType]
        if (sectionView != null) {
            sectionView.visibility = VISIBLE
        } else {
            sectionView = layoutInflater.inflate(R.layout.view_radio_group_cate, null)
            categoryViews[groupType] = sectionView
            addView(sectionView)
        }

        val group = sectionView.findViewById<RadioGroup>(R.id.radioGroup)
        try {
            group.removeAllViews()
        } catch (e: Exception) {
        }
        if (!StringUtils.isEmpty(options)) {
            for (option in options!!) {
                if (option == null) {
                    continue
                }

                // The group type is stamped onto the option so the checked listener knows which
                // key of selectedOptions to write.
                option.groupType = groupType

                val radioButton = layoutInflater.inflate(
                    R.layout.view_radio_cate,
                    null
                ) as RadioButton
                radioButton.text = option.label
                radioButton.tag = option
                group.addView(radioButton)

                // The listener is attached before isChecked is set, so a preselected option fires
                // it and enters selectedOptions. If several options come checked, the last one
                // wins both in the RadioGroup and in the map.
                radioButton.setOnCheckedChangeListener(checkedListener)
                radioButton.isChecked = option.checked
            }
        }
    }

    private val checkedListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Unchecking the previous button fires with false and is ignored, so only the
                // newly checked option is recorded.
                val option = buttonView.tag as FilterOption
                selectedOptions[option.groupType] = option
                conditionChangeListener?.let {
                    val fragment = it.fragment
                    val response = it.response

                    // A channel change updates the category and reloads the type options for it
                    if (option.groupType == 0) {
                        fragment.visibleChannels.let { channels ->
                            for (channel in channels) {
                                if (option.channelId == channel.channelId) {
                                    fragment.currentCatId = channel.catId
                                    // For category 2, a notice dialog appears only when the
                                    // channel has a non-empty notice and
                                    // SettingPref.getNoticeChoice() returns -1. It cannot be
                                    // cancelled by back or outside taps.
                                    if (channel.catId == 2) {
                                        if (channel.notice.isNullOrEmpty() || SettingPref.getNoticeChoice() != -1) {
                                            continue
                                        }
                                        val builder = ConfirmDialog.Builder()
                                        builder.setContent(channel.notice!!)
                                        builder.setConfirmText(R.string.continue_browser)
                                        builder.setCancelText(R.string.close_forever)
                                        builder.confirmCallback = FilterTrackingAction(fragment)
                                        builder.cancelCallback = FilterAdultModeResetAction(fragment)
                                        builder.confirmTextColor = ColorUtils.getColor(R.color.colorAccent)
                                        builder.cancelTextColor = ColorUtils.getColor(R.color.textPrimary)
                                        val dialogFragment: DialogFragment = builder.build()
                                        dialogFragment.isCancelable = false
                                        dialogFragment.show(fragment.childFragmentManager, null)
                                    }
                                }
                            }
                        }
                        // Rebuilding group 4 checks its preselected type, which re-enters this
                        // listener before the outer call builds its condition. By then
                        // selectedOptions[0] already holds the new channel.
                        fragment.filterHeader?.addOptionGroup(
                            4,
                            fragment.buildShowTypeHeaders(response.typesMap, option.channelId)
                        )
                    }

                    val header = fragment.filterHeader
                    val viewModel = fragment.viewModel as FilterViewModel

                    // Year range comes from yearRange and every other field from channelId. Any
                    // group without a selection copies the view model's value, which must be
                    // non-null or !! throws. Example: with only group 3 selected, the result
                    // differs from the current value in regionId alone.
                    val condition = header?.run {
                        FilterCondition(
                            channelId = selectedOptions[0]?.channelId ?: viewModel.filterCondition.value!!.channelId,
                            typeId = selectedOptions[4]?.channelId ?: viewModel.filterCondition.value!!.typeId,
                            regionId = selectedOptions[3]?.channelId ?: viewModel.filterCondition.value!!.regionId,
                            langId = selectedOptions[2]?.channelId ?: viewModel.filterCondition.value!!.langId,
                            yearRang = selectedOptions[5]?.yearRange ?: viewModel.filterCondition.value!!.yearRang,
                            sort = selectedOptions[1]?.channelId ?: viewModel.filterCondition.value!!.sort
                        )
                    } ?: FilterCondition(
                        channelId = viewModel.filterCondition.value!!.channelId,
                        typeId = viewModel.filterCondition.value!!.typeId,
                        regionId = viewModel.filterCondition.value!!.regionId,
                        langId = viewModel.filterCondition.value!!.langId,
                        yearRang = viewModel.filterCondition.value!!.yearRang,
                        sort = viewModel.filterCondition.value!!.sort
                    )
                    // The != check uses equals, so reselecting an identical condition neither
                    // posts it again nor restarts the refresh indicator.
                    if (condition != viewModel.filterCondition.value) {
                        viewModel.filterCondition.value = condition
                        fragment.findRefreshLayout()?.isRefreshing = true
                    }
                }
            }
        }

    /** The fragment whose condition the header sets, and the choices it was built from. */
    class ConditionChangeListener(val fragment: FilterFragment, val response: FilterConditionResponse)

    /**
     * With nothing selected for the position, this returns a placeholder: label "", yearRange "",
     * channelId 0, unchecked.
     */
    fun getSelectedOption(position: Int): FilterOption =
        if (selectedOptions[position] != null) {
            selectedOptions[position]!!
        } else {
            FilterOption("", "", false)
        }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = MotionEventCompat.getActionMasked(ev)
        if (action == MotionEvent.ACTION_DOWN) {
            // On each touch-down, ancestors are asked not to intercept the rest of the gesture, so
            // parent views do not take it over.
            requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    fun getFilterCount() = categoryViews.size

    /**
     * The Int constructor is for id-based options and the String one for year ranges; groupType is
     * set later by addOptionGroup.
     */
    class FilterOption {
        var label: String? = null
        var channelId = 0
        var yearRange: String? = null
        var checked = false
        var groupType = 0

        constructor(label: String?, channelId: Int, checked: Boolean) {
            this.label = label
            this.channelId = channelId
            this.checked = checked
        }

        constructor(label: String?, yearRange: String?, checked: Boolean) {
            this.label = label
            this.yearRange = yearRange
            this.checked = checked
        }
    }
}
