package app.adapter.click

import android.view.View
import app.paging.refresh.ContactHelper
import com.selrevik.video.bean.parcel.SystemMessage
import com.selrevik.video.databinding.ItemMessageMedalBinding

/**
 * Long press on a system message: its text goes to the clipboard.
 */
class SystemMessageCopyListener(
    private val message: SystemMessage,
    private val binding: ItemMessageMedalBinding
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        ContactHelper.copy(binding.root.context, message.msg.orEmpty())
        return true
    }
}
