/*
 * Fills a com.youth.banner carousel: each page gets its own inflated ItemBannerImageBinding
 * wrapped in a FrescoHolder.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.databinding.ItemBannerImageBinding
import image.ImageLoader

class BannerAdapter(datas: MutableList<Banner>) : com.youth.banner.adapter.BannerAdapter<Banner, FrescoHolder>(datas) {
    /**
     * viewType is ignored, so every page uses the same image layout.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): FrescoHolder {
        val binding = ItemBannerImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FrescoHolder(binding)
    }

    /** Each page shows its banner's picture. */
    override fun onBindView(holder: FrescoHolder, data: Banner, position: Int, size: Int) {
        ImageLoader.load(holder.binding.bannerImage, data.img)
    }
}
