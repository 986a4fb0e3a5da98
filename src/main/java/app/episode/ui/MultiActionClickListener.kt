/*
 * Click listener that runs one of four actions, chosen by id, and casts its two untyped slots to
 * match: 0 passes a detail comment to the like callback, 1 passes a comment's user to the user
 * callback, 2 handles a row of a multiple-select list, and any other id runs a confirm dialog's
 * action. A mismatched slot throws ClassCastException on click.
 */
package app.episode.ui

import android.app.AlertDialog
import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.view.adapter.EpCommentAdapter
import com.selrevik.video.view.adapter.EpCommentDetailAdapter
import com.selrevik.video.view.adapter.MultipleSelectAdapter
import com.selrevik.video.view.dialog.ConfirmDialog

class MultiActionClickListener : View.OnClickListener {
    private val id: Int
    private val obj1: Any?
    private val obj2: Any?

    constructor(id: Int, obj1: Any?, obj2: Any?) {
        this.id = id
        this.obj1 = obj1
        this.obj2 = obj2
    }

    /**
     * This form always uses id 1 and stores the adapter first and the comment second, the reverse
     * of its parameter order.
     */
    constructor(item: EpComment, holder: EpCommentAdapter) {
        this.id = 1
        this.obj1 = holder
        this.obj2 = item
    }

    override fun onClick(view: View?) {
        val c: ConfirmDialog
        val d: AlertDialog

        when (id) {
            0 -> {
                val p0 = obj1 as EpisodeCommentDetail
                val p1 = obj2 as EpComment
                val adapter = p0.pagingAdapter as EpCommentDetailAdapter
                val likeClickListener = adapter.likeClickListener
                // With no like callback set, the click does nothing.
                if (likeClickListener != null) {
                    likeClickListener.invoke(p1)
                }
            }
            1 -> {
                val p1 = obj2 as EpComment
                val p0 = obj1 as EpCommentAdapter
                val user = p1.user
                // A comment without a user, or an adapter without a user callback, ignores the
                // click.
                if (user != null) {
                    val userClickListener = p0.userClickListener
                    if (userClickListener != null) {
                        userClickListener.invoke(user)
                    }
                }
            }
            2 -> {
                val p0 = obj1 as MultipleSelectAdapter.MultipleHolder
                val p1 = obj2
                val adapter = p0.getAdapter()
                // In manage mode the click goes to the row's checkbox, so the checkbox's own
                // handling runs; otherwise the item is passed to the select listener, and only if
                // both are non-null.
                if (adapter.isManageMode) {
                    p0.checkBox.performClick()
                } else {
                    val onItemSelectListener = adapter.selectListener
                    if (onItemSelectListener != null && p1 != null) {
                        onItemSelectListener.onSelected(p1)
                    }
                }
            }
            else -> {
                // Every id other than 0, 1 and 2 lands here, negative ids included.
                val p0 = obj1 as ConfirmDialog
                val p1 = obj2 as AlertDialog
                c = p0
                d = p1

                // The confirm callback runs before the dialog is dismissed, and the dialog stays
                // open unless dismissOnClick is set.
                val onConfirm = c.onConfirm
                if (onConfirm != null) {
                    onConfirm.invoke()
                }
                if (c.dismissOnClick) {
                    d.dismiss()
                }
            }
        }
    }
}
