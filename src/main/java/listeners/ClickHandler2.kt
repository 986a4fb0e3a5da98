/*
 * A single click listener whose integer kind picks one of seven actions, each casting target to a
 * different screen or view type. The caller must pair kind with a matching target, or the cast
 * throws ClassCastException at click time. Kinds 0 to 5 have their own branches, and any other
 * value hides the speed-choice container of a VideoPlayer. Some branches act directly on the
 * target. Others build a dialog from the target's current view-model data and do nothing when that
 * data is null.
 */
package listeners

import android.view.View
import androidx.core.view.ViewCompat
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.detail.UpnpControlLayout
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.FragmentIntroductionBinding
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.dialog.EpDownloadDialog
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import app.episode.ui.EpisodeSourceSelector
import app.episode.ui.PlaySourceSelectListener
import app.ui2.ToastUtils
import app.util.KeyboardHelper
import app.util.GroupUtil

class ClickHandler2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val b = target as PlayerLogicView
                // Sets the volume to 50 when it is 0 and to 0 otherwise, so an earlier level other
                // than 50 is not restored. updateAdVolumeIcon runs after the change so the icon
                // matches the new level.
                if (b.player.getSystemVolume() == 0) {
                    b.player.setSystemVolume(50)
                } else {
                    b.player.setSystemVolume(0)
                }
                b.updateAdVolumeIcon()
            }
            1 -> UpnpControlLayout.fastForward(target as UpnpControlLayout)
            2 -> {
                (target as SeriesDownloadFragment).apply {
                    val selectData = downloadAdapter.selectedItems()
                    // With nothing selected, only a toast is shown. Otherwise the selection is
                    // copied into a new list, so the callback removes the items captured at click
                    // time, not whatever is selected when the user confirms.
                    if (selectData.size == 0) {
                        ToastUtils.showToastMessage("请至少选择一个数据", false)
                    } else {
                        val list = ArrayList<Series>()
                        for (series in selectData) {
                            list.add(series)
                        }
                        // Removal runs only inside the callback, after the user confirms. The
                        // dialog is shown on the fragment's child fragment manager with no tag.
                        ConfirmDialog.Builder()
                            .setMessage("是否停止并删除当前下载的剧集？")
                            .setCallback { downloadAdapter.removeItems(list) }
                            .build()
                            .show(childFragmentManager, null)
                    }
                }
            }
            3 -> {
                val b = target as EpisodeIntroduction
                // Nothing happens while info holds no series. sourceIndex must hold a value,
                // because casting a null to Int throws.
                b.playerViewModel.info.value?.let { series ->
                    val title = (b.binding as FragmentIntroductionBinding).tvSource.text.toString()
                    PlaySourceDialog(
                        b.requireActivity(),
                        title,
                        series.playSources,
                        b.playerViewModel.sourceIndex.value as Int,
                        PlaySourceOptions(),
                        PlaySourceSelectListener(b)
                    ).show()
                }
            }
            4 -> {
                val b = target as PlayerDetailFragment
                val danmuPopup = b.danmuPopup
                // The popup's showing state picks the direction. When it is showing, only
                // pendingDismiss is set and the keyboard is hidden; the popup is not dismissed
                // here. Otherwise an insets pass is requested on the decor view before the popup
                // shows, and then the keyboard opens on its edit text.
                if (danmuPopup.isShowing) {
                    danmuPopup.pendingDismiss = true
                    KeyboardHelper.hide(danmuPopup.activity, danmuPopup.editText)
                } else {
                    ViewCompat.requestApplyInsets(danmuPopup.activity.window.decorView)
                    danmuPopup.show()
                    KeyboardHelper.showKeyboard(danmuPopup.activity, danmuPopup.editText)
                }
            }
            5 -> {
                val b = target as EpDownloadDialog
                // The arrow icon turns up first, even when the owner activity is not a
                // MainActivity and no dialog follows.
                b.binding.ivArrow.setImageResource(R.drawable.ic_solid_arrow_up)
                val activity = b.ownerActivity
                if (activity is MainActivity) {
                    // context holds the dialog's selectedIndex and is passed both to
                    // ResolutionDialog and to EpisodeSourceSelector.
                    val context = b.selectedIndex
                    val fragment =
                        activity.supportFragmentManager.findFragmentById(R.id.movie_detail_fragment_container)

                    // The container holds the detail page itself, whose pager's page 0 is the
                    // introduction.
                    fragment?.let { listOf(it) }
                        ?.forEach {
                            // Only an EpisodeIntroduction returned by findFragmentAt(fm, 0) that
                            // has non-null info leads to a dialog. Every other miss along the
                            // chain ends silently.
                            it.childFragmentManager.let { fm ->
                                activity.findFragmentAt(fm, 0)?.let { f ->
                                    (f as? EpisodeIntroduction)?.let { frag ->
                                        frag.playerViewModel.info.value?.let { series ->
                                            val title =
                                                (frag.binding as FragmentIntroductionBinding).tvResolution.text.toString()
                                            ResolutionDialog(
                                                    context, frag.requireActivity(), title, series.playResolutions,
                                                    ResolutionOptions(),
                                                    EpisodeSourceSelector(context, frag, series)
                                            ).show()
                                        }
                                    }
                                }
                            }
                        }
                }
            }
            else -> {
                (target as VideoPlayer).getSpeedChoiceContainer()?.let { with(GroupUtil) { it.setVisibilityState(false, true) } }
            }
        }
    }
}
