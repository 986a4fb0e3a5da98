/*
 * Shows one page of episodes, read from the EPISODES argument, as a five-column grid. Each cell
 * shows the episode's title and its state in SeriesDownloader. A listener is added to
 * SeriesDownloader when the view is created and removed when the view is destroyed, so each view
 * has one registration. When the listener fires, it launches EpFragmentRefreshCoroutine in the
 * view's lifecycle scope. A tap hands the episode and its position to GridItemClickListener.
 */
package com.selrevik.video.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.EpFragmentRefreshCoroutine
import app.options.GridItemClickListener
import app.ui.touch.DownloadDialogHelper
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.databinding.DialogPlayListBinding
import com.selrevik.video.databinding.ItemDownloadSeriesBinding
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.PlayerViewModel
import download.SeriesDownloader
import kotlinx.coroutines.launch

/**
 * One page of the episode download sheet: a grid of its episodes with their download state. A tap
 * downloads the episode, or offers to pause or remove a running or finished one.
 */
class EpDownloadFragment : FSBaseFragment<DialogPlayListBinding>(R.layout.dialog_play_list, DialogPlayListBinding::bind) {

    /**
     * The activity-scoped PlayerViewModel, so every page and the activity share one instance.
     */
    private val playerViewModel by activityViewModels<PlayerViewModel>()

    /**
     * Lazy, so requireActivity runs only on first use, when the fragment is attached, and not at
     * construction.
     */
    val downloadHelper: Lazy<DownloadDialogHelper> = lazy { DownloadDialogHelper(requireActivity()) }

    /**
     * When there is no view, viewLifecycleOwnerLiveData holds null and no refresh is launched.
     */
    private val refreshListener: () -> Unit = {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch { EpFragmentRefreshCoroutine(this@EpDownloadFragment) }
    }

    /**
     * Lets outside code reach the view model, which is private.
     */
    fun getViewModel(): PlayerViewModel = playerViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("DEPRECATION")
        val episodes: List<Episode> = requireArguments().getParcelableArrayList(EPISODES) ?: emptyList()
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 5)
        binding.recyclerView.adapter = GridAdapter(episodes)
        // Removed in onDestroyView, so the listener does not outlive this view.
        SeriesDownloader.instance.addListener(refreshListener)
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView, while the view still exists.
        SeriesDownloader.instance.listeners.remove(refreshListener)
        super.onDestroyView()
    }

    class SelectItemView(val item: ItemDownloadSeriesBinding) : RecyclerView.ViewHolder(item.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    private inner class GridAdapter(private val episodes: List<Episode>) : RecyclerView.Adapter<SelectItemView>() {
        override fun getItemCount(): Int = episodes.size

        override fun getItemViewType(position: Int): Int = SelectItemView.VIEW_TYPE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SelectItemView(ItemDownloadSeriesBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: SelectItemView, position: Int) {
            val episode = episodes[position]
            holder.item.tvTitle.text = episode.displayName ?: episode.episodeName
            // The checks run in order, so a state with several flags set shows the first one that
            // matches: completed, then paused, then failed, then active.
            val state = SeriesDownloader.instance.getEpisodeState(episode)
            holder.item.tvState.text = when {
                state.isCompleted -> getString(R.string.download_state_completed)
                state.isStopped -> getString(R.string.download_state_paused)
                state.isFailed -> getString(R.string.download_state_failed)
                // toInt cuts off the fraction, for example 42.7 shows as "42%".
                state.isActive -> "${SeriesDownloader.instance.getStats(episode).percentage.toInt()}%"
                else -> ""
            }
            // a tap hands the episode to the download helper, which decides by its state
            holder.item.root.setOnClickListener(GridItemClickListener(this@EpDownloadFragment, episode, position, 2))
        }
    }

    companion object {
        /**
         * The argument key EpDownloadAdapter uses for the page's list.
         */
        const val EPISODES = "episodes"
    }
}
