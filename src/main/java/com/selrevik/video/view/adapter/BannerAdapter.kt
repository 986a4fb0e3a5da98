package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.databinding.ItemBannerImageBinding

class BannerAdapter(datas: MutableList<Banner>) : com.youth.banner.adapter.BannerAdapter<Banner, FrescoHolder>(datas) {
    /**
     * Each page inflates its own image binding, unattached to parent, and wraps it in a
     * FrescoHolder.
     */
    override fun a(parent: ViewGroup): FrescoHolder {
        val binding = ItemBannerImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FrescoHolder(binding)
    }
}
