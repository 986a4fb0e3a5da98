/*
 * Builds one EpSelectPage for each list in pages, and passes each page its index and its episodes
 * as arguments. Each page watches the activity's PlayerViewModel in three ways. The playing
 * episode sets which row is highlighted. loadingState for the page's index decides whether the
 * list is shown reversed. Each value from retryChannel scrolls the page to the playing episode, if
 * it is on that page.
 */
package com.selrevik.video.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.view.adapter.detail.PlayListAdapter
import com.selrevik.video.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch
import listeners.ClickHandler

/**
 * The pages of the episode picker: [pages] holds the episodes of each page (50 a page); a page
 * lists them in its own order (positive or reversed) and a tap plays the episode.
 */
class EpSelectAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * getItemCount reads this list, so it must be filled before pages are created.
     */
    val pages = mutableListOf<ArrayList<Episode>>()

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = EpSelectPage().apply {
        arguments = Bundle().apply {
            // Each page uses its index to pick its own loadingState, so the order of one page can
            // be flipped without touching the others.
            putInt(EpSelectPage.PAGE, position)
            putParcelableArrayList(EpSelectPage.EPISODES, pages[position])
        }
    }

    /** One page of the picker. */
    class EpSelectPage : Fragment() {
        /**
         * Activity-scoped, so the highlight, order and scroll signals reach every page.
         */
        val playerViewModel by activityViewModels<PlayerViewModel>()

        /**
         * The view is a bare RecyclerView; the cast in onViewCreated depends on this.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            RecyclerView(inflater.context).apply { layoutManager = GridLayoutManager(inflater.context, 5) }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val page = requireArguments().getInt(PAGE)
            @Suppress("DEPRECATION")
            val episodes: List<Episode> = requireArguments().getParcelableArrayList(EPISODES) ?: emptyList()
            val adapter = PlayListAdapter()
            adapter.onEpisodeSelected = { ClickHandler(3, this@EpSelectPage, this).onClick(view) }
            (view as RecyclerView).adapter = adapter
            playerViewModel.episode.observe(viewLifecycleOwner) {
                // A null episode gives an empty code, which no row on the page is expected to
                // match.
                adapter.currentPlayIdCode = it?.playIdCode ?: ""
                // The highlight is not part of the submitted list, so every row is rebound.
                adapter.notifyDataSetChanged()
            }
            // Null or false keeps the given order; only true reverses it.
            playerViewModel.loadingState(page).observe(viewLifecycleOwner) { reversed ->
                adapter.submitList(if (reversed == true) episodes.reversed() else episodes)
            }
            // The dialog asks its pages to show the playing episode.
            viewLifecycleOwner.lifecycleScope.launch {
                playerViewModel.retryChannel.changes.collect {
                    // indexOfFirst gives -1 when the playing episode is not on this page, and then
                    // no scroll happens.
                    val index = adapter.currentList.indexOfFirst { it.playIdCode == adapter.currentPlayIdCode }
                    if (index >= 0) view.scrollToPosition(index)
                }
            }
        }

        companion object {
            const val PAGE = "page"
            const val EPISODES = "episodes"
        }
    }
}
