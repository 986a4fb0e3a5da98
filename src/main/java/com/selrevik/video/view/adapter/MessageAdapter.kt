/*
 * Renders a paged list of notification messages, choosing a row layout from each message's msgType
 * and wiring every row's taps to caller-supplied listener fields. getItemViewType reads the type,
 * onCreateViewHolder inflates the matching data-binding layout into a ViewHolder, and
 * onBindViewHolder casts both the binding and the message payload back by that same type, so the
 * three must stay in step. Comment rows and like rows build their reply text with
 * buildCommentText, which turns the author's and reply target's nicknames and any message links
 * into clickable spans.
 */
package com.selrevik.video.view.adapter

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import callback.ItemClickCallback

import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.MedalMessage
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.bean.parcel.MessageType
import com.selrevik.video.bean.parcel.SystemMessage
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.bean.parcel.WishMessage
import com.selrevik.video.databinding.ItemMessageCommentBinding
import com.selrevik.video.databinding.ItemMessageFollowBinding
import com.selrevik.video.databinding.ItemMessageLikeCommentBinding
import com.selrevik.video.databinding.ItemMessageMedalBinding
import com.selrevik.video.ol.R

import app.ui.PermissionExplainer

import image.AvatarLoader
import image.ImageLoader

import app.adapter.click.MessageLikeListener
import app.adapter.click.SystemMessageCopyListener

import app.ui2.LinkMovementHolder
import app.ui2.fromHtmlWithUrlSpans

import app.util.GroupUtil
import app.util.DisplayUtil

/**
 * The listener fields are read when a tap happens, not at bind time, so a listener assigned after
 * rows are bound still takes effect; their Boolean results are never read here. userClickListener
 * serves avatar taps and the nickname spans from buildCommentText, messageClickListener serves
 * most row and icon taps, messageSelectListener serves the comment tip and system rows, and
 * itemClickListener is used only by follow rows.
 */
class MessageAdapter : BasePagingAdapter<Message, MessageAdapter.ViewHolder>(Message.diffCallback) {

    //消息点击
    var itemClickListener: ItemClickCallback<Message>? = null

    //用户点击监听
    var userClickListener: ((User) -> Boolean)? = null

    //消息点击监听
    var messageClickListener: ((Message) -> Boolean)? = null

    //链接被点击
    var urlClickListener: ((String) -> Boolean)? = null

    //点击选择系统消息
    var messageSelectListener: ((Message) -> Boolean)? = null

    //回复点击
    var commentClickListener: ((CommentMessage) -> Boolean)? = null

    /**
     * A null item from peek yields type 0, and onCreateViewHolder throws for any type that none of
     * its MessageType branches matches.
     */
    override fun getItemViewType(position: Int): Int {
        return peek(position)?.msgType ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // MEDAL, WISH and SYSTEM share item_message_medal, so their binds differ only in payload
        // class and click handling; any other type throws IllegalArgumentException.
        val binding = when (viewType) {
            MessageType.COMMENT.type -> DataBindingUtil.inflate<ItemMessageCommentBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_message_comment,
                parent,
                false
            )

            MessageType.COMMENT_LIKE.type -> DataBindingUtil.inflate<ItemMessageLikeCommentBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_message_like_comment,
                parent,
                false
            )

            MessageType.FOLLOW.type -> DataBindingUtil.inflate<ItemMessageFollowBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_message_follow,
                parent,
                false
            )

            MessageType.MEDAL.type, MessageType.WISH.type, MessageType.SYSTEM.type -> DataBindingUtil.inflate<ItemMessageMedalBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_message_medal,
                parent,
                false
            )

            else -> throw IllegalArgumentException("illegal message type")
        }
        // ViewHolder stores the binding as the base ViewDataBinding type and onBindViewHolder
        // casts it back using the same view type, so adding a message type means adding a branch
        // in both methods.
        return ViewHolder(binding)
    }


    /**
     * Every branch reassigns its texts and click listeners on each bind because holders are
     * recycled across positions; anything not reassigned would still belong to the row this holder
     * showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        when (getItemViewType(position)) {

            MessageType.COMMENT.type -> {
                // The !! on the item, comment and replyComment make the bind throw if any is
                // missing, and the cast throws if a COMMENT-typed message does not carry a
                // CommentMessage.
                val message = getItem(position)!!
                val bindingItem = message.message as CommentMessage
                val comment = bindingItem.comment!!
                val replyComment = bindingItem.replyComment!!
                val bind = holder.binding as ItemMessageCommentBinding
                bind.setComment(bindingItem.comment)
                val context = bind.root.context
                bind.layer.text = comment.user?.nick
                with(GroupUtil) { bind.reply.setVisibilityState(true, true) }
                bind.reply.setOnClickListener {
                    commentClickListener?.invoke(bindingItem)
                }


                //设置头像
                comment.user?.avatar?.takeIf { it.isNotEmpty() }?.run {
                    AvatarLoader.load(bind.ivIcon, this)
                }

                comment.user?.medalList?.let {
                    bind.layoutMedalList.setMedals(it, false)
                }
                bind.ivIcon.setOnClickListener {
                    // The avatar tap passes the message's own user, while the avatar image,
                    // nickname and medals above all come from comment.user.
                    userClickListener?.invoke(message.user!!)
                }

                bind.root.setOnClickListener {
                    messageClickListener?.invoke(message)
                }

                // The comment body is parsed from HTML with its link spans handled by
                // MessageTextListener; a fresh SparseBooleanArray is passed on each bind together
                // with the position.
                bind.comment.applyText(
                    comment.message?.trim()?.fromHtmlWithUrlSpans(MessageTextListener(this)),
                    TextView.BufferType.SPANNABLE,
                    SparseBooleanArray(),
                    position
                )

                // Formats the comment being replied to; the movementMethod set below is what lets
                // the ClickableSpans built there receive taps.
                bind.replyContent.setText(buildCommentText(context, replyComment), TextView.BufferType.SPANNABLE)
                bind.replyTime.text = PermissionExplainer.relativeTime(message.createTime)
                bind.replyContent.movementMethod = LinkMovementHolder.LinkMovementFactory.getInstance()

                // One MessageLikeListener instance serves both the like icon and the like count,
                // so either tap takes the same path.
                val likeClick = MessageLikeListener(this, message, comment, bind, context)
                bind.likeIcon.setOnClickListener(likeClick)
                bind.likeCount.setOnClickListener(likeClick)

                bind.tip.setOnClickListener {
                    messageSelectListener?.invoke(message)
                }
            }

            MessageType.COMMENT_LIKE.type -> {


                val bindingItem: Message = getItem(position)!!
                val message = bindingItem.message as CommentMessage
                val comment = message.comment!!

                val bind = holder.binding as ItemMessageLikeCommentBinding

                val context = bind.root.context

                //头像
                bindingItem.user?.avatar?.takeIf { it.isNotEmpty() }?.run {
                    AvatarLoader.load(bind.ivIcon, this)
                }

                bind.nick.text = bindingItem.user?.nick

                bindingItem.user?.medalList?.let {
                    bind.layoutMedalList.setMedals(it, false)
                }
                bind.ivIcon.setOnClickListener {
                    userClickListener?.invoke(bindingItem.user!!)
                }

                bind.root.setOnClickListener {
                    messageClickListener?.invoke(bindingItem)
                }

                // Like rows show a fixed sentence around the liker's nickname, and below it the
                // liked comment formatted by buildCommentText.
                bind.comment.applyText(
                    "${bindingItem.user?.nick} 点赞了您的评论!",
                    TextView.BufferType.SPANNABLE,
                    SparseBooleanArray(),
                    position
                )
                bind.reply.setText(buildCommentText(context, comment), TextView.BufferType.SPANNABLE)
                bind.replyTime.text = PermissionExplainer.relativeTime(bindingItem.createTime)
                bind.reply.movementMethod = LinkMovementHolder.LinkMovementFactory.getInstance()
                // The dots view is set through GroupUtil with false here, whereas comment rows
                // pass true for their reply view.
                with(GroupUtil) { bind.dots.setVisibilityState(false, true) }

            }

            MessageType.FOLLOW.type -> {
                val bindingItem: Message = getItem(position)!!
                val bind = holder.binding as ItemMessageFollowBinding
                bind.follow.text = PermissionExplainer.relativeTime(bindingItem.createTime)
                bind.comment.applyText(
                    "${bindingItem.user?.nick} 关注了您！",
                    TextView.BufferType.SPANNABLE,
                    SparseBooleanArray(),
                    position
                )
                bind.nick.text = bindingItem.user?.nick
                bindingItem.user?.medalList?.let {
                    bind.layoutMedalList.setMedals(it, false)
                }
                // The avatar is requested at 30dp on each side, converted to pixels; the last
                // argument is passed through to ImageLoader unchanged.
                ImageLoader.loadImage(
                    bind.ivIcon,
                    bindingItem.user?.avatar,
                    DisplayUtil.dpToPxValue(30),
                    DisplayUtil.dpToPxValue(30),
                    1016
                )
                // In follow rows the avatar tap goes to messageClickListener with the whole
                // message and the row tap goes to itemClickListener, unlike comment and like rows,
                // where the avatar tap goes to userClickListener.
                bind.ivIcon.setOnClickListener {
                    messageClickListener?.invoke(bindingItem)
                }
                with(GroupUtil) { bind.dots.setVisibilityState(false, true) }

                bind.root.setOnClickListener {
                    itemClickListener?.onItemClick(bindingItem)
                }

            }

            MessageType.MEDAL.type -> {
                val bindingItem: Message = getItem(position)!!
                // MEDAL, WISH and SYSTEM rows all show the launcher icon and the payload's msg
                // text; only the payload class and the click behaviour differ between them.
                val message = bindingItem.message as MedalMessage
                val bind = holder.binding as ItemMessageMedalBinding

                bind.msgTime.text = PermissionExplainer.relativeTime(bindingItem.createTime)
                bind.msgBody.applyText(message.msg, TextView.BufferType.SPANNABLE, SparseBooleanArray(), position)
                ImageLoader.loadDrawable(
                    bind.ivIcon,
                    com.selrevik.video.ol.R.drawable.ic_launcher,
                    DisplayUtil.dpToPxValue(30),
                    DisplayUtil.dpToPxValue(30)
                )

                bind.root.setOnClickListener {
                    // Passes the item that was bound to this row.
                    messageClickListener?.invoke(bindingItem)
                }
            }

            MessageType.WISH.type -> {
                val bindingItem: Message = getItem(position)!!
                val message = bindingItem.message as WishMessage
                val bind = holder.binding as ItemMessageMedalBinding

                bind.msgTime.text = PermissionExplainer.relativeTime(bindingItem.createTime)
                bind.msgBody.applyText(message.msg, TextView.BufferType.SPANNABLE, SparseBooleanArray(), position)
                ImageLoader.loadDrawable(
                    bind.ivIcon,
                    com.selrevik.video.ol.R.drawable.ic_launcher,
                    DisplayUtil.dpToPxValue(30),
                    DisplayUtil.dpToPxValue(30)
                )

                bind.root.setOnClickListener {
                    messageClickListener?.invoke(bindingItem)
                }

            }

            MessageType.SYSTEM.type -> {
                val bindingItem: Message = getItem(position)!!
                val message = bindingItem.message as SystemMessage
                val bind = holder.binding as ItemMessageMedalBinding

                bind.msgTime.text = PermissionExplainer.relativeTime(bindingItem.createTime)
                bind.msgBody.applyText(message.msg, TextView.BufferType.SPANNABLE, SparseBooleanArray(), position)
                ImageLoader.loadDrawable(
                    bind.ivIcon,
                    com.selrevik.video.ol.R.drawable.ic_launcher,
                    DisplayUtil.dpToPxValue(30),
                    DisplayUtil.dpToPxValue(30)
                )

                bind.root.setOnClickListener {
                    // System rows route a tap to messageSelectListener and a long press to
                    // SystemMessageCopyListener, which receives the payload and the binding.
                    messageSelectListener?.invoke(bindingItem)
                }

                bind.root.setOnLongClickListener(
                    SystemMessageCopyListener(message, bind)
                )
            }

        }

    }

    //构造回复文案
    fun buildCommentText(context: Context, epComment: EpComment): SpannableStringBuilder {
        // Without an author there is no nickname to anchor the spans to, so an empty builder is
        // returned instead of partial text.
        if (epComment.user == null) {
            return SpannableStringBuilder()
        }
        val reply: CharSequence = context.resources.getText(R.string.reply_with_space_2)
        val atUser = epComment.atCommentUser
        // Worked example with author Ann, target Bo and reply text of length r: with a target the
        // prefix is "@Ann " + reply + "@Bo : ", otherwise "@Ann : ", and the message follows
        // either way. Both forms start with "@Ann", which the author span at the end relies on.
        // The !! on nick throws when the author has no nickname.
        val at = if (atUser != null)
            "@${epComment.user?.nick!!} "
        else
            "@${epComment.user?.nick!!} : "
        // Spans below are placed using lengths of this raw prefix. The prefix is kept as plain
        // text and only the message is parsed with Html.fromHtml, so those lengths match.
        val html = at + if (atUser != null)
            "${reply}@${atUser.nick} : " else ""
        // The message is parsed as HTML and appended after the plain prefix, so its link spans sit
        // shifted by the prefix length; the loop below copies each span's own start and end, so no
        // offset arithmetic is needed there.
        val result = SpannableStringBuilder(html).append(Html.fromHtml("${epComment.message}"))
        //把url点击事件下掉
        result.getSpans(0, result.length, URLSpan::class.java).forEach {
            // Each URLSpan is replaced by a ClickableSpan over the same range that hands the URL
            // to urlClickListener and keeps the underline; removing the URLSpan afterwards stops
            // its default handler from also opening the link.
            result.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    urlClickListener?.invoke(it.url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }, result.getSpanStart(it), result.getSpanEnd(it), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            result.removeSpan(it)
        }

        if (atUser != null) {
            // Continuing the example, start = 5 + r and end = start + 3, covering exactly "@Bo"
            // and leaving out the following " : ". The two spans make that range clickable and
            // blue, passing the target user to userClickListener with no underline.
            val start = reply.length + at.length
            val end = start + "@${atUser.nick}".length

            result.setSpan(
                object : ClickableSpan() {
                    override fun onClick(v: View) {
                        userClickListener?.invoke(atUser)
                    }


                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }

                },
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            result.setSpan(
                ForegroundColorSpan(
                    context.resources.getColor(
                        R.color.text_blue
                    )
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        epComment.user?.let {
            val start = 0
            // The author span covers offset 0 up to the length of "@" plus the nickname, for
            // example 0 to 4 for "@Ann", so the trailing space or " : " stays plain.
            val end = start + "@${it.nick}".length
            val spanEnd = object : ClickableSpan() {
                override fun onClick(v: View) {
                    userClickListener?.invoke(it)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }
            result.setSpan(
                spanEnd,
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            result.setSpan(
                ForegroundColorSpan(
                    context.resources.getColor(
                        R.color.text_blue
                    )
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return result
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Has the same effect as assigning itemClickListener directly; passing null clears it.
     */
    fun setOnItemClick(listener: ItemClickCallback<Message>?) {
        this.itemClickListener = listener
    }


}
