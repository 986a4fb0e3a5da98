package listeners

import android.app.Activity
import com.selrevik.video.bean.parcel.PlaySource
import com.selrevik.video.view.dialog.BottomSelectDialog

/** The detail page's play-source chooser: the sources by name, the current one marked. */
class PlaySourceDialog(
    activity: Activity,
    title: String,
    sources: List<PlaySource>?,
    selected: Int,
    diffCallback: PlaySourceOptions,
    listener: OnItemSelectListener<PlaySource>,
) : BottomSelectDialog<PlaySource>(activity, title, sources ?: emptyList(), selected, diffCallback, listener) {
    override fun getItemText(item: PlaySource): String = item.sourceName
}
