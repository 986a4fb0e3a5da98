/*
 * Reacts to a banner row's page selection by reporting the selected banner's commercial ad, saving
 * the page for that row and refreshing the title and counter text, while scroll callbacks are
 * ignored.
 */
package com.selrevik.video.view.adapter.home

import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.databinding.ItemRecommendBannerBinding
import com.youth.banner.listener.OnPageChangeListener

class BannerPageChangeHandler(
    val adapter: RecommendResourceAdapter,
    val banners: List<Banner>,
    val position: Int,
    val bannerBinding: ItemRecommendBannerBinding
) : OnPageChangeListener {
    override fun onPageSelected(page: Int) {
        adapter.notifyBannerAdCommercial(page, banners)
        adapter.pageStartItems?.put(position, page)
        adapter.bindBannerText(banners, page, bannerBinding)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
