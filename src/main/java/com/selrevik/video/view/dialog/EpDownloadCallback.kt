package com.selrevik.video.view.dialog

/**
 * The refresh after a tap in the download sheet: the tapped cell is drawn again when its download
 * changed.
 */
class EpDownloadCallback(private val fragment: EpDownloadFragment, private val position: Int) :
    (Boolean, Boolean) -> Unit {
    override fun invoke(changed: Boolean, reload: Boolean) {
        if (changed) {
            fragment.binding.recyclerView.adapter?.notifyItemChanged(position)
        }
    }
}
