/*
 * One click listener with two jobs, chosen by kind: 0 toggles a comment's like in the comment
 * detail header, and any other kind picks a download storage location. Its three arguments are
 * untyped and are cast on each click, so holder, comment and binding must match the kind, or
 * onClick throws ClassCastException.
 */
package app.episode.ui

import android.view.View
import app.prefs.SettingPref
import app.ui2.StorageUtil
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.ItemEpisodeCommentDetailHeaderBinding
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.ol.R
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.view.adapter.DownloadPathAdapter
import com.selrevik.video.view.adapter.EpCommentDetailAdapter
import java.io.File
import kotlin.jvm.internal.Ref

class LikeAndDownloadPathClickListener(
    private val holder: Any,
    private val comment: Any,
    private val kind: Int,
    private val binding: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) {
            val headerHolder = holder as EpisodeCommentDetail
            val epComment = comment as EpComment
            val headerBinding = binding as ItemEpisodeCommentDetailHeaderBinding

            val adapter = headerHolder.pagingAdapter as EpCommentDetailAdapter
            val listener = adapter.commentClickListener
            // A missing listener gives null, which is not false, so the toggle runs; only a
            // listener that returns false stops it.
            if (listener?.invoke(epComment) != false) {
                // Liking adds one to the count; unliking subtracts one but never goes below zero,
                // so like=1 with count 0 leaves count 0.
                if (epComment.like == 0) {
                    epComment.likeCount++
                    epComment.like = 1
                } else {
                    epComment.likeCount = (epComment.likeCount - 1).coerceAtLeast(0)
                    epComment.like = 0
                }
                // Text and icon are both read from the updated comment, so they always match the
                // new like state.
                headerBinding.tvLike.text = epComment.likeCount.toString()
                headerBinding.ivLike.setImageDrawable(
                    if (epComment.like == 1) headerHolder.requireActivity().getDrawable(R.drawable.ic_like)
                    else headerHolder.requireActivity().getDrawable(R.drawable.ic_like_empty)
                )
            }
        } else {
            // Here holder is the adapter, comment the chosen Sdcard, and binding a Ref holding the
            // target directory.
            val downloadAdapter = holder as DownloadPathAdapter
            val sdcard = comment as StorageUtil.Sdcard
            @Suppress("UNCHECKED_CAST")
            val targetDir = binding as Ref.ObjectRef<File>

            // Order: mark the item, save the choice in settings, point downloads at the directory,
            // then redraw every row so each shows the new currentItem.
            downloadAdapter.currentItem = sdcard
            SettingPref.setDownloadSdcard(sdcard)
            // element is read when the click happens, so a directory placed in the Ref after this
            // listener was built is used.
            ExoComponentProvider.setCurrentDownloadDirectory(targetDir.element)
            downloadAdapter.notifyDataSetChanged()
        }
    }
}
