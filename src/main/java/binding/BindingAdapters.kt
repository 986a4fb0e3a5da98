/*
 * Static setters for binding expressions: visibility, loading page state and selection.
 */
package binding

import android.view.View
import android.widget.ImageView
import com.selrevik.video.view.PageLoadingView
import state.ContentState

/** Setters the layouts' binding expressions call. */
object BindingAdapters {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // A hidden view uses GONE, so it takes no layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setLoadingState(view: PageLoadingView, state: ContentState?) {
        // A null state becomes ContentState.NONE, so the page view gets a value.
        view.setPage(state ?: ContentState.NONE)
    }

    @JvmStatic
    fun bindSelected(view: ImageView, selected: Boolean) {
        view.isSelected = selected
    }
}
