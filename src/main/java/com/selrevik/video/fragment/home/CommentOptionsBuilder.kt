/*
 * Builds the options sheet for one episode comment and routes the chosen index to the comment view
 * model. Item 0 is always detail. Items 1 and 2 depend on whether the comment's author is the
 * session user. The shared showIme flag is set only by the own-comment index-2 branch and read on
 * dismiss to reopen the keyboard on the comment input.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.ol.R
import keyboard.SoftInputDelayedShowTask
import kotlin.jvm.internal.Ref
import app.prefs.CommentPrefs
import app.prefs.SessionPref
import app.ui2.LifecycleOptionInvoker
import app.ui2.brToNewline
import app.options.LayoutMode
import app.options.OptionItem

/**
 * BooleanRef lets the value written inside the option handler be seen by the dismiss handler; this
 * class sets it only to true and never resets it.
 */
class CommentOptionsBuilder(
    private val episodeComment: EpisodeComment,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef,
) : (OptionsSheet) -> Unit {

    override fun invoke(sheet: OptionsSheet) {
        run {
            sheet.displayMode(LayoutMode.LIST)
            sheet.displayToolbar(false)
            sheet.onNegative(
                episodeComment.getString(R.string.cancel),
                EmptyCallback,
            )
            sheet.with(
                OptionItem(
                    episodeComment.getString(R.string.detail)
                ))
            // A comment with no user compares null against getUserId(), so it counts as the user's
            // own only if getUserId() also yields null.
            if (comment.user?.userId == SessionPref.getUserId()) {
                sheet.with(
                    OptionItem(episodeComment.getString(R.string.delete)),
                    OptionItem(episodeComment.getString(R.string.edit)))
            } else {
                sheet.with(
                    OptionItem(episodeComment.getString(R.string.report_comment)),
                    OptionItem(episodeComment.getString(R.string.block_user)))
            }
            // The branches below assume i follows the order in which items were added above, so
            // reordering the with() calls changes which action runs.
            sheet.onPositive(LifecycleOptionInvoker(episodeComment) { i, _ ->

                when (i) {
                    0 -> {
                        episodeComment.commentViewModel.setReplyEditing(
                            comment,
                            false
                        )
                    }

                    1 -> {
                        // The same author check is repeated at click time. Order matters: own
                        // comment first, then login, then report. A logged-out user gets
                        // ensureLoggedIn only when the activity is a MainActivity; otherwise
                        // nothing happens.
                        if (comment.user?.userId == SessionPref.getUserId()) {
                            episodeComment.commentViewModel.selectedCommentChannel.post(
                                comment
                            )
                        } else if (!SessionPref.isLoggedIn()) {
                            (sheet.requireActivity() as? MainActivity)?.ensureLoggedIn()
                        } else {
                            val model = episodeComment.commentViewModel
                            // When add returns false, the comment counts as already reported here,
                            // so a repeat neither touches the stored list nor increments
                            // reportCount.
                            if (model.reportedComments.add(comment)) {
                                // Remember the reported comment ids as a '-'-separated list
                                val store = CommentPrefs.prefs
                                // For example, stored "12-40" with comment id 7 becomes "12-40-7".
                                // If 40 is reported again, the string is left unchanged. With no
                                // stored value, the id alone is saved.
                                val reported = store.getString("report_comment", null)
                                if (reported != null) {
                                    val ids = reported.split("-")
                                    if (ids.indexOf(comment.id.toString()) < 0) {
                                        val updated = ArrayList(ids)
                                        updated.add(comment.id.toString())
                                        store.putString("report_comment", updated.joinToString("-"))
                                    }
                                } else {
                                    store.putString("report_comment", comment.id.toString())
                                }
                                // Incremented once per newly added comment, only on the logged-in
                                // report path.
                                model.reportCount.value = model.reportCount.value + 1
                            }
                        }
                    }

                    2 -> {
                        if (comment.user?.userId == SessionPref.getUserId()) {
                            comment.message?.let {
                                episodeComment.binding.commentInput.setText(
                                    it.brToNewline()
                                        .toString()
                                )
                            }
                            // Read by the onDismiss handler below; without it, choosing edit would
                            // not reopen the keyboard.
                            showIme.element = true
                            episodeComment.commentViewModel.setUpdatingComment(
                                comment
                            )
                        } else if (!SessionPref.isLoggedIn()) {
                            (sheet.requireActivity() as? MainActivity)?.ensureLoggedIn()
                        } else {
                            // If the comment has no user, blocking is skipped without feedback.
                            comment.user?.let {
                                episodeComment.commentViewModel.blockUser(
                                    it
                                )
                            }
                        }
                    }
                }
            })
            // Runs on every dismiss but acts only when showIme is true. The caret goes to the end
            // of the text: length 12 gives selection 12, and null text gives 0.
            sheet.onDismiss {
                if (showIme.element) {
                    episodeComment.binding.commentInput.setSelection(
                        episodeComment.binding.commentInput.text?.length ?: 0
                    )
                    // The keyboard task is posted on mainHandler 300 ms after dismissal, with 3,
                    // the activity and the input passed to SoftInputDelayedShowTask.
                    episodeComment.mainHandler.postDelayed(
                        SoftInputDelayedShowTask(
                            3,
                            sheet.requireActivity(),
                            episodeComment.binding.commentInput
                        ),
                        300
                    )
                }
            }
        }
    }
}
