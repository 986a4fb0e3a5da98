/*
 * Keeps the danmu popup's two font options in step with the view model's bigFont flag. It restyles
 * both options on every emitted value while the fragment is at least started.
 */
package com.selrevik.video.fragment.home

import android.content.res.ColorStateList
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.ol.R
import kotlinx.coroutines.flow.collectLatest

fun PlayerDetailFragment.observeDanmuFontSelection() {
    lifecycleScope.launchWhenStarted {
        danmuViewModel.bigFont.collectLatest {
            // Highlight the selected font option and dim the other one
            if (it) {
                danmuPopupView.firstFontIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.colorAccent))
                danmuPopupView.fontBigBg.setBackgroundResource(R.drawable.bg_danmu_font_selected)
                danmuPopupView.secondFontIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.text_gray_light))
                danmuPopupView.fontSmallBg.setBackgroundResource(R.drawable.bg_danmu_font)
            } else {
                // Both branches set all four views, so no styling from the previous value is left
                // behind.
                danmuPopupView.firstFontIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.text_gray_light))
                danmuPopupView.fontBigBg.setBackgroundResource(R.drawable.bg_danmu_font)
                danmuPopupView.secondFontIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.colorAccent))
                danmuPopupView.fontSmallBg.setBackgroundResource(R.drawable.bg_danmu_font_selected)
            }
        }
    }
}
