package app.dialog

import com.selrevik.video.view.dialog.EpDownloadFragment
import gd.e0_2

suspend fun app.dialog.EpFragmentRefreshCoroutine(fragment: EpDownloadFragment) {
    // Redraws every row; does nothing while the recycler view has no adapter.
    fragment.binding.recyclerView.adapter?.notifyDataSetChanged()
}
