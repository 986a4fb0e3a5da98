/*
 * Shows a paged feed of stories in which each type-1 entry is a comment on a show, drawn with a
 * single comment-story layout. The adapter-wide user supplies the avatar, name and medals for
 * every row, and the story's show supplies the cover, title and description. When the story has a
 * comment, it adds the comment text with clickable URL spans, its like state and count, and its
 * reply count. Clicks go out through StoryClickListener, a shared reply listener calling onReply,
 * and a StoryLikeClickListener on both the star and the like count.
 */
package com.selrevik.video.view.adapter

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.adapter.click.StoryClickListener
import click.StoryLikeClickListener
import app.ui.PermissionExplainer
import app.ui2.fromHtmlWithUrlSpans
import com.selrevik.video.bean.parcel.CommentStory
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.ItemCommentStoryBinding
import com.selrevik.video.ol.R
import core.AppContext
import image.AvatarLoader

class StoryAdapter : BasePagingAdapter<Story, RecyclerView.ViewHolder>(Story.diffCallback) {
    /**
     * Invoked with the story and its position when a story is clicked.
     */
    var onStoryClick: ((Story, Int) -> Unit)? = null
    var onUrlClicked: ((String) -> Unit)? = null
    /**
     * Both comment callbacks return a Boolean, and the reply listener in this adapter ignores that
     * result.
     */
    var onToggleLike: ((EpComment) -> Boolean)? = null
    var onReply: ((EpComment) -> Boolean)? = null
    /**
     * One user for the whole list. It must be set before binding, since every row reads it.
     */
    var user: User? = null

    override fun getItemViewType(position: Int): Int {
        // A missing item or a missing trendType counts as type 1, the only type that gets bound.
        val data = peek(position)
        return data?.trendType ?: 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        if (getItemViewType(position) == 1) {
            val binding = vh.binding as ItemCommentStoryBinding
            val item = getItem(position) as Story
            // Type-1 stories are expected to carry a CommentStory; any other payload makes this
            // cast throw.
            val story = item.story as CommentStory
            binding.user = user

            user?.medalList?.let {
                binding.medalView.setMedals(it, true)
            }

            // Only non-empty avatar and cover URLs are passed to AvatarLoader.
            user?.avatar?.takeIf { it.isNotEmpty() }?.let { AvatarLoader.load(binding.ivIcon, it) }
            story.show?.showImg?.takeIf { it.isNotEmpty() }?.let { AvatarLoader.load(binding.ivVideoCover, it) }
            binding.description.text = story.show?.showDesc
            binding.title.text = story.show?.showTitle
            binding.videoLayout.setOnClickListener(StoryClickListener(this, position))

            binding.storyTime.text = PermissionExplainer.relativeTime(item.createTime)


            // With no comment, the text, like and reply views keep whatever they had before.
            story.comment?.let { comment ->
                binding.text.applyText(comment.message?.trim()?.fromHtmlWithUrlSpans(StoryTextListener(this)),
                    TextView.BufferType.SPANNABLE, SparseBooleanArray(), position)

                binding.likeCount.text = comment.likeCount.toString()
                binding.star.setImageDrawable(
                    if (comment.like == 1) {
                        AppContext.context.getDrawable(R.drawable.ic_like)
                    } else {
                        AppContext.context.getDrawable(R.drawable.ic_like_empty)
                    }
                )
                // A positive sonCount shows the number, e.g. 3. Zero or less shows the generic
                // comment label instead.
                binding.commentCount.text = if (comment.sonCount > 0) {
                    comment.sonCount.toString()
                } else {
                    AppContext.context.getString(R.string.comment)
                }
            }

            // One listener instance serves both the reply count and the whole comment layout: it
            // hands the story's comment, if any, to onReply.
            val listener = View.OnClickListener { story.comment?.let { c -> onReply?.invoke(c) } }
            binding.commentCount.setOnClickListener(listener)
            binding.commentLayout.setOnClickListener(listener)

            // One like listener is built from the story, the adapter and this row's binding, and
            // it serves both the star and the count.
            val starListener = StoryLikeClickListener(story, this, binding)
            binding.star.setOnClickListener(starListener)
            binding.likeCount.setOnClickListener(starListener)

        }


    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Every view type is inflated as a comment-story layout, so rows of other types get this
     * layout unbound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemCommentStoryBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_comment_story,
            parent,
            false
        )
        return ViewHolder(binding)
    }

}
