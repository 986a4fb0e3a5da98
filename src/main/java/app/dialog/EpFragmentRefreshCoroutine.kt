/*
 * Has the fragment's list adapter, if one is set, redraw every item.
 */
package app.dialog

import com.selrevik.video.view.dialog.EpDownloadFragment

suspend fun EpFragmentRefreshCoroutine(fragment: EpDownloadFragment) {
    fragment.binding.recyclerView.adapter?.notifyDataSetChanged()
}
