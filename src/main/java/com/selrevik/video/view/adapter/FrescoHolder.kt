package com.selrevik.video.view.adapter

import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.databinding.ItemBannerImageBinding

/** The holder of one banner page: its picture. */
class FrescoHolder(val binding: ItemBannerImageBinding) : RecyclerView.ViewHolder(binding.root)
