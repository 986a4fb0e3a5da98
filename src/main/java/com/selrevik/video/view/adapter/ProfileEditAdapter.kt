/*
 * Shows paged profile-edit rows, either as split dividers or as edit rows, using each item's type
 * ordinal as the view type. onCreateViewHolder inflates the split or edit layout from that
 * ordinal, and onBindViewHolder fills only the non-split rows. It sets the item, a
 * PagingClickListener and the HTML-rendered content, and loads an avatar for ICON rows. Empty
 * slots, where peek returns null, count as SPLIT, so they are inflated as dividers and left
 * unbound.
 */
package com.selrevik.video.view.adapter

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.adapter.click.PagingClickListener
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.bean.parcel.Type
import com.selrevik.video.databinding.ItemProfileEditBinding
import com.selrevik.video.ol.R
import image.AvatarLoader

class ProfileEditAdapter : BasePagingAdapter<ProfileEditItem, RecyclerView.ViewHolder>(ProfileEditItem.diffCallback) {
    var onItemClick: ((ProfileEditItem, Int) -> Any?)? = null

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = when (viewType) {
            Type.SPLIT.ordinal -> {
                DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_split,
                    parent,
                    false
                )
            }
            else -> {
                DataBindingUtil.inflate<ItemProfileEditBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_edit,
                    parent,
                    false
                )
            }
        }
        return ViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        val data = peek(position) as ProfileEditItem?
        return data?.type?.ordinal ?: Type.SPLIT.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        if (getItemViewType(position) != Type.SPLIT.ordinal) {
            val binding = vh.binding as ItemProfileEditBinding
            val item = getItem(position) as ProfileEditItem
            binding.item = item
            // The last argument, 2, differs from the 1 used by ProfileAdapter's cells.
            binding.itemLayout.setOnClickListener(PagingClickListener(this, item, position, 2))

            // content is parsed as HTML in compact mode and set as a spannable copy, so markup in
            // it renders rather than showing as tags.
            binding.content.setText(
                SpannableStringBuilder.valueOf(
                    HtmlCompat.fromHtml(
                        item.content,
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                )
            )
            // For ICON rows the same content string is also handed to AvatarLoader as the image
            // source, so one field serves as both the text and the picture.
            if (getItemViewType(position) == Type.ICON.ordinal) {
                AvatarLoader.load(binding.ivIcon, item.content)

            }
        }
    }

}
