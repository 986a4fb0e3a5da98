package listeners

import android.app.Activity
import com.selrevik.video.view.dialog.BottomSelectDialog

/** The download sheet's resolution chooser, the one at [selected] marked. */
class ResolutionDialog(
    selected: Int,
    activity: Activity,
    title: String,
    resolutions: List<String>?,
    diffCallback: ResolutionOptions,
    listener: OnItemSelectListener<String>,
) : BottomSelectDialog<String>(activity, title, resolutions ?: emptyList(), selected, diffCallback, listener) {
    override fun getItemText(item: String): String = item
}
