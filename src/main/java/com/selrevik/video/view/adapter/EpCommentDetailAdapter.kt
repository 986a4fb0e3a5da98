/*
 * Binds paged episode comments into rows of the item_episode_comment_detail layout, wiring avatar,
 * row, like, reply and delete clicks to listener objects and spans that receive this adapter.
 * Message text is parsed from HTML behind an optional plain "@nick" reply prefix. Its links are
 * swapped for DetailLinkSpan, and the @nick is coloured and made clickable through UserClickSpan.
 * The reply button depends on replyVisible and the comment's parentId. The delete button shows
 * only for comments whose author id equals SessionPref's user id.
 */
package com.selrevik.video.view.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.ui.ColorParser
import app.ui.PermissionExplainer

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.ItemEpisodeCommentDetailBinding
import com.selrevik.video.ol.R

import image.AvatarLoader
import image.loadResource

import app.prefs.SessionPref


import app.adapter.click.DetailLinkSpan
import app.adapter.click.EpCommentDetailLikeListener
import app.adapter.click.PagingSelectListener
import app.adapter.click.UserClickSpan

import clicks.DetailAvatarClickListener

import buttons.ResolutionClickListener
import buttons.AdClickListener

import callback.ItemClickCallback

import app.util.GroupUtil.setVisibilityState

class EpCommentDetailAdapter :
    BasePagingAdapter<EpComment, EpCommentDetailAdapter.ViewHolder>(
        EpComment.diffCallback
    ) {

    /**
     * Callback slots used by the listener objects and spans built on bind, all of which receive
     * this adapter. replyVisible is read on every bind, so changing it affects rows bound after
     * the change.
     */
    var itemClickListener: ItemClickCallback<EpComment>? = null
    var userClickListener: ((User) -> Boolean)? = null
    var commentClickListener: ((EpComment) -> Boolean)? = null
    var likeClickListener: ((EpComment) -> Boolean)? = null
    var deleteClickListener: ((EpComment) -> Unit)? = null
    var replyVisible = true

    fun setOnItemClick(listener: ItemClickCallback<EpComment>) {
        itemClickListener = listener
    }

    class ViewHolder(val binding: ItemEpisodeCommentDetailBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            DataBindingUtil.inflate<ItemEpisodeCommentDetailBinding>(
                inflater,
                R.layout.item_episode_comment_detail,
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null paged entry, such as a placeholder, throws here through the non-null assertion.
        val item = getItem(position)!!
        val binding = holder.binding
        binding.comment = item

        val context = binding.root.context

        // medals
        binding.layoutMedalList.setMedals(item.user?.medalList, false)

        // set avatar
        item.user?.avatar?.ifEmpty { null }?.let {
            // An empty avatar string becomes null through ifEmpty, so the loader runs only for a
            // non-empty value.
            AvatarLoader.load(binding.ivIcon, it)
        }

        // set avatar click
        binding.ivIcon.setOnClickListener(DetailAvatarClickListener(1, item, this))

        // set item click
        binding.root.setOnClickListener(PagingSelectListener(this, item, position, 0))

        //set text
        val builder = if (item.user == null) {
            // With no author the content is an empty builder, so the message is not displayed at
            // all.
            SpannableStringBuilder()
        } else {
            val replyText = context.resources.getText(R.string.reply_with_space_2)
            val text = item.message.toString()

            // Compact mode plus the paragraph line-break flag separates paragraphs with a single
            // newline rather than a blank line.
            val spanned = HtmlCompat.fromHtml(
                text,
                HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
            )

            // The optional prefix is plain text: reply text, "@", nick and " : ". The parsed
            // message's spans keep their relative positions after it, shifted by the prefix
            // length.
            val builder = SpannableStringBuilder(
                item.atCommentUser?.let { "${replyText}@${it.nick} : " } ?: ""
            ).append(spanned)

            // The span array is a snapshot, so removing spans in the loop does not disturb it.
            // Each URLSpan is replaced by a DetailLinkSpan over the same range, so only the
            // adapter-aware span handles a tap.
            val urlSpans = builder.getSpans(0, builder.length, URLSpan::class.java)
            for (urlSpan in urlSpans) {
                val span = DetailLinkSpan(this, urlSpan)

                builder.setSpan(
                    span,
                    builder.getSpanStart(urlSpan),
                    builder.getSpanEnd(urlSpan),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                builder.removeSpan(urlSpan)
            }

            // add highlight @
            item.atCommentUser?.let { user ->
                val spanStart = replyText.toString().length
                // The span starts right after the reply text and covers "@" plus the nick, but not
                // " : ". With a 3-character reply text and nick Bo it covers 3 until 6.
                val spanEnd = replyText.toString().length + "@${user.nick}".length

                val span = UserClickSpan(this, user)

                val atColor = ForegroundColorSpan(context.resources.getColor(R.color.text_blue))
                builder.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(atColor, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            builder
        }

        binding.tvContent.applyText(builder, TextView.BufferType.SPANNABLE, SparseBooleanArray(), position)

        //date
        binding.tvTime.text = PermissionExplainer.relativeTime(item.createTime)

        // like
        val likeClick = EpCommentDetailLikeListener(this, item, binding, context)
        binding.ivLike.setOnClickListener(likeClick)
        binding.tvLike.setOnClickListener(likeClick)

        // comment click
        binding.tvReply.setOnClickListener(ResolutionClickListener(1, this, item))

        // The reply button shows only when replyVisible is set and the comment has a non-zero
        // parentId.
        binding.tvReply.visibility = if (replyVisible && item.parentId != 0L) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // only the author of the comment sees the delete button
        binding.ivDelete.visibility = if (item.user?.userId == SessionPref.getUserId()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The listener is attached on every row; the visibility check above is what limits the
        // button to the current user's own comments.
        binding.ivDelete.setOnClickListener(AdClickListener(this, item, 1))

        // Gray is reset on every bind so a recycled holder drops any earlier role color. A
        // non-empty, parseable role nameColor then overrides it, and a parse failure is swallowed
        // by runCatching.
        binding.tvNick.setTextColor(context.resources.getColor(R.color.text_gray))
        binding.tvNick.text = item.user?.nick
        // A non-null role shows the VIP badge, crown and wreath together; the crown passes false
        // as the second argument where the other two pass true.
        binding.ivVip.setVisibilityState(item.user?.role != null, true)

        binding.ivIconCrown.setVisibilityState(item.user?.role != null, false)
        binding.ivIconWreath.setVisibilityState(item.user?.role != null, true)

        item.user?.role?.let {
            binding.ivIconCrown.loadResource(R.drawable.ic_vip_head_crown_96, 0)
            binding.ivIconWreath.loadResource(R.drawable.ic_vip_wreath_128, 0)

            it.nameColor?.ifEmpty { null }?.let { v ->
                kotlin.runCatching {
                    binding.tvNick.setTextColor(ColorParser.parseColor(v))
                }
            }
        }
    }
}
