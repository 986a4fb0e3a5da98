/*
 * Binds a paged list of episode comments into rows of the item_episode_comment layout. The hosting
 * screen fills the nullable callback properties. Each bind then wires click listener objects that
 * receive this adapter, together with the item, position or binding. onBindViewHolder sets the
 * avatar, a nickname styled by the author's role, the medals, an HTML message, the relative time,
 * the reply count and the like handlers. It also fills up to three reply previews, whose text
 * comes from buildCommentText with clickable nick, replied-user and link spans.
 */
package com.selrevik.video.view.adapter

import listeners.MultiActionClickListener
import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.ui.ColorParser
import app.ui.PermissionExplainer

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.ItemEpisodeCommentBinding
import com.selrevik.video.ol.R

import app.ui2.fromHtmlWithUrlSpans
import app.ui2.LinkMovementHolder

import image.AvatarLoader
import image.loadResource

import app.adapter.click.EpCommentLikeListener
import app.adapter.click.PagingClickListener

import clicks.SonCommentTextClickListener

import profile.AvatarClickListener

import replies.ReplyTextClickListener
import listeners.ClickHandler

import callback.ItemClickCallback

import app.util.GroupUtil.setVisibilityState

class EpCommentAdapter :
    BasePagingAdapter<EpComment, EpCommentAdapter.ViewHolder>(
        EpComment.diffCallback
    ) {

    /**
     * Callback slots set by the hosting screen; the listener objects and spans created during
     * binding get this adapter, not the callbacks themselves. The lambdas invoked here with
     * ?.invoke, such as urlClickListener, userClickListener and shareClickListener, do nothing
     * while null.
     */
    var itemClickListener: ItemClickCallback<EpComment>? = null
    var userClickListener: ((User) -> Boolean)? = null
    var subCommentClickListener: View.OnClickListener? = null
    var commentClickListener: ((EpComment) -> Boolean)? = null
    var urlClickListener: ((String) -> Boolean)? = null
    var likeClickListener: ((EpComment) -> Boolean)? = null
    var shareClickListener: ((EpComment) -> Boolean)? = null

    fun setOnItemClick(listener: ItemClickCallback<EpComment>) {
        itemClickListener = listener
    }

    class ViewHolder(val binding: ItemEpisodeCommentBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            DataBindingUtil.inflate<ItemEpisodeCommentBinding>(
                inflater,
                R.layout.item_episode_comment,
                parent,
                false
            )
        return ViewHolder(binding)
    }

    fun setOnClickSubComment(listener: View.OnClickListener) {
        subCommentClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The non-null assertion means a null entry from the paged list, such as a paging
        // placeholder, throws here instead of binding an empty row.
        val item = getItem(position)!!
        val binding = holder.binding
        binding.comment = item

        val context = binding.root.context

        // set avatar
        item.user?.avatar?.ifEmpty { null }?.let {
            // ifEmpty maps an empty avatar string to null, so the loader runs only for a non-empty
            // value; otherwise the image view is not touched on this bind.
            AvatarLoader.load(binding.ivIcon, it)
        }

        // nickname color
        binding.tvNick.setTextColor(context.resources.getColor(R.color.text_gray))
        // The gray set just above is applied on every bind before the role block, so a recycled
        // holder does not keep the previous author's custom name color.
        binding.tvNick.text = item.user?.nick
        // A non-null role turns on the VIP badge, crown and wreath together; the crown call passes
        // false as the second argument where the other two pass true.
        binding.ivVip.setVisibilityState(item.user?.role != null, true)

        binding.ivIconCrown.setVisibilityState(item.user?.role != null, false)
        binding.ivIconWreath.setVisibilityState(item.user?.role != null, true)

        item.user?.role?.let {
            binding.ivIconCrown.loadResource(R.drawable.ic_vip_head_crown_96, 0)
            binding.ivIconWreath.loadResource(R.drawable.ic_vip_wreath_128, 0)

            // An empty nameColor counts as absent. A value ColorParser cannot parse throws inside
            // runCatching, which swallows it, so the nickname stays gray.
            it.nameColor?.ifEmpty { null }?.let { v ->
                kotlin.runCatching {
                    binding.tvNick.setTextColor(ColorParser.parseColor(v))
                }
            }
        }

        binding.layoutMedalList.setMedals(item.user?.medalList, false)

        // set avatar click
        binding.ivIcon.setOnClickListener(AvatarClickListener(item, this))

        // set item click
        binding.root.setOnClickListener(PagingClickListener(this, item, position, 0))

        //set text
        val dec = EpCommentTextListener(this)
        // The trimmed message is parsed as HTML with EpCommentTextListener handling link spans; a
        // null message stays null and is passed on to applyText as is. A fresh SparseBooleanArray
        // is handed over on every bind.
        val origin = item.message?.trim()?.fromHtmlWithUrlSpans(dec)
        binding.tvContent.applyText(origin, TextView.BufferType.SPANNABLE, SparseBooleanArray(), position)

        //date
        binding.tvTime.text = PermissionExplainer.relativeTime(item.createTime)

        //son
        val cText = context.getString(R.string.all_sub_comment_count)
        binding.tvSubCommentCount.text = String.format(cText, item.sonCount)
        // TextViews need a movement method for ClickableSpans to react to taps; the three preview
        // lines carry the nick, replied-user and link spans built by buildCommentText.
        binding.tvSubComment1.movementMethod = LinkMovementHolder.LinkMovementFactory.getInstance()
        binding.tvSubComment2.movementMethod = LinkMovementHolder.LinkMovementFactory.getInstance()
        binding.tvSubComment3.movementMethod = LinkMovementHolder.LinkMovementFactory.getInstance()
        binding.tvSubCommentCount.movementMethod = LinkMovementHolder.LinkMovementFactory.getInstance()
        binding.tvSubCommentCount.setOnClickListener(MultiActionClickListener(4, this, item))

        // like
        val likeClick = EpCommentLikeListener(this, item, binding, context)
        // One listener instance serves both the like icon and the like count, so a tap on either
        // takes the same path.
        binding.ivLike.setOnClickListener(likeClick)
        binding.tvLike.setOnClickListener(likeClick)

        // comment click
        // (the comment branch of calendar.ui2.AdapterClickListener, which stays out of the build)
        binding.ivComment.setOnClickListener { shareClickListener?.invoke(item) }

        //son comment
        item.sons?.let { sons ->
            if (sons.isNotEmpty()) {
                // At most three replies are previewed, one TextView each, and any further entries
                // in sons are not shown here. Each line stores its reply in the view tag and gets
                // a listener that is also given the whole binding.
                binding.tvSubComment1.setText(buildCommentText(context, sons[0]), TextView.BufferType.SPANNABLE)
                binding.tvSubComment1.tag = sons[0]
                binding.tvSubComment1.setOnClickListener(SonCommentTextClickListener(4, binding, this))
            }
            if (sons.size >= 2) {
                binding.tvSubComment2.setText(buildCommentText(context, sons[1]), TextView.BufferType.SPANNABLE)
                binding.tvSubComment2.tag = sons[1]
                binding.tvSubComment2.setOnClickListener(ReplyTextClickListener(1, binding, this))
            }
            if (sons.size >= 3) {
                binding.tvSubComment3.setText(buildCommentText(context, sons[2]), TextView.BufferType.SPANNABLE)
                binding.tvSubComment3.tag = sons[2]
                binding.tvSubComment3.setOnClickListener(ClickHandler(1, binding, this))
            }
        }
    }

    fun buildCommentText(context: Context, comment: EpComment): SpannableStringBuilder {
        // Without an author there is no leading name to span, so an empty builder is returned and
        // the preview line shows no text.
        comment.user ?: return SpannableStringBuilder()
        val userClickSpan = NickClickSpan(comment, this)
        val nickName = comment.user!!.nick
        val linkColor = ForegroundColorSpan(context.resources.getColor(R.color.text_blue))
        val replyText = context.resources.getText(R.string.reply_with_space)

        // Only the message goes through HTML parsing. The nicknames are added as plain text, so
        // the fixed offsets used below match the displayed text.
        val spannableStringBuilder = SpannableStringBuilder("${comment.user!!.nick}")
        comment.atCommentUser?.let { spannableStringBuilder.append(replyText).append("${it.nick}") }
        spannableStringBuilder.append(" : ").append(Html.fromHtml("${comment.message}"))
        // getSpans returns an array snapshot, so removing spans inside the loop does not disturb
        // it. Each URLSpan is replaced by a ClickableSpan over the same range that passes the link
        // to urlClickListener and draws underlined. Removing the URLSpan keeps a tap from also
        // running URLSpan's own onClick.
        val urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    urlClickListener?.invoke(urlSpan.url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }
            spannableStringBuilder.setSpan(span, spannableStringBuilder.getSpanStart(urlSpan), spannableStringBuilder.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.removeSpan(urlSpan)
        }
        // The author span runs from 0 until nickName.length, which lines up because the nick is
        // the first text in the builder.
        spannableStringBuilder.setSpan(userClickSpan, 0, nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(linkColor, 0, nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Offsets rebuild the prefix lengths. With a 5-letter author nick, a 4-character reply
        // text and a replied nick of Bo, the span runs from 9 until 11 and covers only that nick,
        // not the " : " that follows. Its tap sends the replied user to userClickListener, with no
        // underline.
        comment.atCommentUser?.let { user ->
            val spanStart = nickName.length + replyText.length
            val spanEnd = (nickName + replyText).length + "${user.nick}".length

            val span = object : ClickableSpan() {
                override fun onClick(v: View) {
                    userClickListener?.invoke(user)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }

            val atColor = ForegroundColorSpan(context.resources.getColor(R.color.text_blue))
            spannableStringBuilder.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(atColor, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableStringBuilder
    }
}
