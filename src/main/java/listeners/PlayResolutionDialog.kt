package listeners

import android.app.Activity
import com.selrevik.video.view.dialog.BottomSelectDialog

/**
 * The resolution picker that ClickRouter opens on the detail page: the resolutions of the show
 * under [title], the one at [selected] marked; the choice goes to [listener].
 */
class PlayResolutionDialog(
    activity: Activity,
    title: String,
    resolutions: List<String>,
    selected: Int,
    options: PlayResolutionOptions,
    listener: OnItemSelectListener<String>,
) : BottomSelectDialog<String>(activity, title, resolutions, selected, options, listener) {

    override fun getItemText(item: String): String = item
}
