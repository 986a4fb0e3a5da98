/*
 * Toggles the views t and toolbarShadow as the app bar scrolls, comparing the scroll offset with
 * the header height that lies below the toolbar.
 */
package app.fragment.callbacks

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.selrevik.video.fragment.UserFragment

// Show or hide the toolbar views once the header has scrolled under the toolbar
internal class UserAppBarOffsetListener(private val userFragment: UserFragment) :
    AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val headerHeight =
            userFragment.binding.topHeader.height + userFragment.binding.bottomHeader.height -
                userFragment.binding.toolbar.height
        // The offset is zero when expanded and negative when scrolled; with headers 300 and 100
        // and toolbar 56, the limit is 344, so -344 shows the views and -200 hides them.
        if (headerHeight + verticalOffset <= 0) {
            userFragment.binding.t.visibility = View.VISIBLE
            userFragment.binding.toolbarShadow.visibility = View.VISIBLE
        } else {
            userFragment.binding.t.visibility = View.GONE
            userFragment.binding.toolbarShadow.visibility = View.GONE
        }
    }
}
