/*
 * Binds a paged list of users into follower rows that show an avatar, an HTML signature and, when
 * showFollowButton is set, a follow-state button. Items are diffed with User.diffCallback.
 * onCreateViewHolder stores the inflated binding in ViewHolder, and onBindViewHolder casts it back
 * to fill the row. The click listeners it attaches receive the adapter, the user and the bound
 * position.
 */
package com.selrevik.video.view.adapter

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.ItemFollowersBinding
import com.selrevik.video.ol.R

import image.ImageLoader

import app.adapter.click.FollowerClickListener
import app.options.OptionItemClickListener

import app.util.DisplayUtil
import util.setVisible

import callback.ItemClickCallback

class FollowersAdapter(
    val showFollowButton: Boolean = false
) : BasePagingAdapter<User, RecyclerView.ViewHolder>(User.diffCallback) {

    var onItemClick: ItemClickCallback<User>? = null
    var clickHandler: ((u: User, it: Int) -> Unit)? = null

    /**
     * Expects holders made by this adapter's onCreateViewHolder; the casts throw for any other
     * holder or binding type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = (holder as ViewHolder)
        val it = getItem(position) as User
        val binding = vh.binding as ItemFollowersBinding
        binding.setUser(it)
        ImageLoader.load(binding.ivIcon, it.avatar, DisplayUtil.dpToPxValue(50), DisplayUtil.dpToPxValue(50))
        val signature = it.signature
        // The signature is parsed as HTML in compact mode. A null signature sets empty text so
        // that a recycled row does not keep the previous user's signature.
        if (signature != null) {
            val spanned = HtmlCompat.fromHtml(signature, HtmlCompat.FROM_HTML_MODE_COMPACT)
            binding.tvSignature.text = SpannableStringBuilder.valueOf(spanned)
        } else {
            binding.tvSignature.text = ""
        }
        // The listener gets the position as it was at bind time, not where the row is when the
        // click happens.
        binding.root.setOnClickListener(OptionItemClickListener(this, it, position))
        binding.tvFollowing.setVisible(showFollowButton, true)
        // Text, color and background are chosen by followState: 0 and 2 use white text on
        // bg_wear_medal, 1 and 3 use text_black_light on bg_remove_medal, and each state uses its
        // own string.
        if (showFollowButton) {
            val context = binding.root.context
            when (it.followState) {
                0 -> {
                    binding.tvFollowing.text = context.getString(R.string.following)
                    binding.tvFollowing.setTextColor(context.resources.getColor(R.color.white))
                    binding.tvFollowing.background = context.resources.getDrawable(R.drawable.bg_wear_medal)
                }
                1 -> {
                    binding.tvFollowing.setTextColor(context.resources.getColor(R.color.text_black_light))
                    binding.tvFollowing.text = context.getString(R.string.user_following)
                    binding.tvFollowing.background = context.resources.getDrawable(R.drawable.bg_remove_medal)
                }
                2 -> {
                    binding.tvFollowing.setTextColor(context.resources.getColor(R.color.white))
                    binding.tvFollowing.text = context.getString(R.string.followers)
                    binding.tvFollowing.background = context.resources.getDrawable(R.drawable.bg_wear_medal)
                }
                3 -> {
                    binding.tvFollowing.setTextColor(context.resources.getColor(R.color.text_black_light))
                    binding.tvFollowing.text = context.getString(R.string.mutual_following)
                    binding.tvFollowing.background = context.resources.getDrawable(R.drawable.bg_remove_medal)
                }
            }
            // The button listener is attached only when the button is shown, so with
            // showFollowButton false it is never set.
            binding.tvFollowing.setOnClickListener(FollowerClickListener(this, it, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemFollowersBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_followers, parent, false
        )
        return ViewHolder(binding)
    }

    class ViewHolder(itemView: ItemFollowersBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        /**
         * Kept as ViewDataBinding, so onBindViewHolder must cast it back to ItemFollowersBinding.
         */
        val binding: ViewDataBinding = itemView
    }
}
