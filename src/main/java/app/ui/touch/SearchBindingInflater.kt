/*
 * Inflates the search dialog's data-binding layout with the dialog's own inflater. No parent is
 * given and nothing is attached, so the caller must place the root view.
 */
package app.ui.touch

import androidx.databinding.DataBindingUtil
import com.selrevik.video.activity.detail.UpnpSearchDialog
import com.selrevik.video.databinding.DialogUpnpSearchBinding
import com.selrevik.video.ol.R

class SearchBindingInflater(val dialog: UpnpSearchDialog) : () -> DialogUpnpSearchBinding {
    override fun invoke(): DialogUpnpSearchBinding {
        return DataBindingUtil.inflate(dialog.layoutInflater, R.layout.dialog_upnp_search, null, false)
    }
}
