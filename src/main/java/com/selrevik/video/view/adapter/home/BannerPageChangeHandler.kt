package com.selrevik.video.view.adapter.home

import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.databinding.ItemRecommendBannerBinding
import vc.b_2

/**
 * On each page change, reports that banner's commercial, stores the page as this position's resume
 * page, and refreshes the caption.
 */
class BannerPageChangeHandler(
    val adapter: RecommendResourceAdapter,
    val banners: List<Banner>,
    val position: Int,
    val bannerBinding: ItemRecommendBannerBinding
) : b_2 {
    override fun onPageSelected(page: Int) {
        adapter.notifyBannerAdCommercial(page, banners)
        adapter.pageStartItems?.put(position, page)
        adapter.bindBannerText(banners, page, bannerBinding)
    }

    override fun a() {}

    override fun b() {}
}
