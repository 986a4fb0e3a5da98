/*
 * Tints the three mode icons in the danmu popup from each danmuSpeed value: one icon gets the
 * accent colour and the other two the light grey, so exactly one stands out.
 */
package com.selrevik.video.fragment.home

import android.content.res.ColorStateList
import com.selrevik.video.ol.R
import kotlinx.coroutines.flow.FlowCollector

class DanmuTintCollector(
    private val fragment: PlayerDetailFragment
) : FlowCollector<Int> {
    // Highlights the icon of the selected danmu mode and greys out the others
    override suspend fun emit(value: Int) {
        // Read once per emitted value, so all three tints of one update go to the same popup view.
        val danmuPopupView = fragment.danmuPopupView
        // Only 5 and 4 are special: 5 accents the top icon, 4 the bottom icon, and any other
        // value, such as 0 or a negative number, accents the default icon.
        when (value) {
            5 -> {
                // Every branch sets all three icons, so an icon accented by an earlier value is
                // always reset to grey.
                danmuPopupView.ivDefaultMode.imageTintList = ColorStateList.valueOf(
                    fragment.resources.getColor(R.color.text_gray_light)
                )
                danmuPopupView.ivTopMode.imageTintList = ColorStateList.valueOf(
                    fragment.resources.getColor(R.color.colorAccent)
                )
                danmuPopupView.ivBottomMode.imageTintList = ColorStateList.valueOf(
                    fragment.resources.getColor(R.color.text_gray_light)
                )
            }

            4 -> {
                danmuPopupView.ivDefaultMode.imageTintList = ColorStateList.valueOf(
                    fragment.resources.getColor(R.color.text_gray_light)
                )
                danmuPopupView.ivTopMode.imageTintList = ColorStateList.valueOf(
                    fragment.resources.getColor(R.color.text_gray_light)
                )
                danmuPopupView.ivBottomMode.imageTintList = ColorStateList.valueOf(
                    fragment.resources.getColor(R.color.colorAccent)
                )
            }

            else -> {
                danmuPopupView.ivDefaultMode.imageTintList = ColorStateList.valueOf(
                    fragment.resources.getColor(R.color.colorAccent)
                )
                danmuPopupView.ivTopMode.imageTintList = ColorStateList.valueOf(
                    fragment.resources.getColor(R.color.text_gray_light)
                )
                danmuPopupView.ivBottomMode.imageTintList = ColorStateList.valueOf(
                    fragment.resources.getColor(R.color.text_gray_light)
                )
            }
        }
    }
}
