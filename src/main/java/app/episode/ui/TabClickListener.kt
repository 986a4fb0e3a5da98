/*
 * Handles a click on a recommend tab by moving the fragment's view pager to that tab's position.
 */
package app.episode.ui

import android.view.View
import com.selrevik.video.databinding.FragmentHomeRecommendBinding
import com.selrevik.video.fragment.home.RecommendFragment

class TabClickListener(
    private val fragment: RecommendFragment,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The fragment's binding must be a FragmentHomeRecommendBinding, or this cast throws.
        val binding = fragment.binding as FragmentHomeRecommendBinding
        binding.viewPager.currentItem = position
    }
}
