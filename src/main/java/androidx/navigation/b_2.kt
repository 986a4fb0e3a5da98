/*
 * Handles clicks for many screens with one listener class. The field a picks the action, and the
 * field b holds the object that action casts to and works on. Most branches are a single
 * navigation or UI call. The delete branch shows a confirmation dialog, and the wish branch checks
 * the wish form's fields, may start a coroutine submission, and then observes a LiveData for the
 * result.
 */
package androidx.navigation

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController

import app.concurrent.AppDispatchers
import app.dialog.LoadingDialog
import app.paging.refresh.FollowersDirections
import app.playback.WishSubmitLambda
import app.statistics.Statistics
import app.ui2.ToastUtils

import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.bean.parcel.WishType
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.fragment.FilterFragment
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.MessageFragment
import com.selrevik.video.fragment.home.VideoWish
import com.selrevik.video.ol.R
import com.selrevik.video.util.video.ExoTrackSelectionDialog
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.WishViewModel

import kotlinx.coroutines.launch

import listeners.ForwardingObserver

/**
 * Values 0 to 9 of a map to fixed actions, and any other value treats b as an
 * ExoTrackSelectionDialog.
 */
class b_2(@JvmField val b: Any, @JvmField val a: Int) : View.OnClickListener {
    override fun onClick(
        view: View,
    ) { when (a) { 
0 -> {

// The navigation controller is found from the clicked view, not from b.
Navigation.findNavController(view).navigate(b as NavDirections) }
 
1 -> {

val logicView = b as PlayerLogicView
logicView.skipHeadIntro() }
 
2 -> {

val dialog = b as UpnpPanelDialog
dialog.showSelectionUi(null) }
 
3 -> {

val fragment = b as EpisodeDownloadFragment
val selectData = fragment.adapter.getAllSelectedAsList()
// With nothing selected, a toast is shown and no dialog opens.
if (selectData.size == 0) {
ToastUtils.showToastMessage("请至少选择一个数据", false)
} else {
val episodes = ArrayList<Episode>()
for (episode in selectData) {
// Every selected item must be an Episode; any other item fails the cast.
episodes.add(episode as Episode)
}
val builder = ConfirmDialog.Builder()
builder.message = "是否停止并删除当前下载的剧集？"
// The confirm callback gets its own copy of the selection, so later changes to the adapter do not
// change what gets deleted.
builder.callback = EpisodeDownloadFragment.DeleteConfirmCallback(fragment, episodes)
builder.build().show(fragment.getChildFragmentManager(), null)
} }
 
4 -> {

val fragment = b as FilterFragment
fragment.findNavController().navigateUp() }
 
5 -> {

val fragment = b as UserFragment
val controller = fragment.findNavController()
// The current user id value is passed as is, even when it is null.
val userId = fragment.userId.value
controller.navigate(FollowersDirections(userId)) }
 
6 -> {

val dialogue = b as EpisodeCommentDialogue
dialogue.emojiPopup.toggle() }
 
7 -> {

val introduction = b as EpisodeIntroduction
val series = introduction.playerViewModel.info.value as Series?
if (series != null) {
Statistics.logEvent("video_recommend", null)
introduction.loadRelatedShows(series)
} }
 
8 -> {

val fragment = b as MessageFragment
fragment.findNavController().navigateUp() }
 
9 -> {

val wish = b as VideoWish
// The first wish item must be non-null, and only its content decides between submitting and
// showing the empty-name toast.
val first = (wish.viewModel as WishViewModel).wishItems[0]!!
val content = first.content
if (content != null && content.length != 0) {
(wish.loadingSheet as LoadingDialog).show()
val model = wish.viewModel as WishViewModel
val data = MutableLiveData<BaseResponse>()
// Only the first item of type NAME is checked, and every item passed to the search must be
// non-null.
val nameItem = model.wishItems.firstOrNull { it!!.type == WishType.NAME }
val nameContent = nameItem?.content
// a request is only sent when the name item has content
if (nameItem != null && nameContent != null && nameContent.length != 0) {
// Indices 0 to 5 are read, so wishItems needs at least six non-null entries; only item 0's content
// is forced non-null.
val content0 = model.wishItems[0]!!.content!!
val content1 = model.wishItems[1]!!.content
val content2 = model.wishItems[2]!!.content
val content3 = model.wishItems[3]!!.content
val content4 = model.wishItems[4]!!.content
val content5 = model.wishItems[5]!!.content
// The contents are passed in the order 0, 1, 4, 3, 2, 5, not in index order, so index 2 lands in
// the fifth argument.
model.viewModelScope.launch(AppDispatchers.mainContextWithoutJob, block = WishSubmitLambda(content0, content1, content4, content3, content2, content5, data, model))
} else {
// An empty response is set right away, and LiveData gives its latest value to a new observer, so
// the handler still runs when nothing is sent.
data.setValue(BaseResponse())
}
// The observer is tied to the fragment's view lifecycle, so it stops receiving results once that
// view is destroyed.
val owner = wish.getViewLifecycleOwner()
@Suppress("UNCHECKED_CAST")
data.observe(owner, ForwardingObserver(3, VideoWish.WishSubmitHandler(wish) as (Any?) -> Unit))
} else {
ToastUtils.showErrorToast(R.string.wish_empty_name)
} }
 
else -> {

ExoTrackSelectionDialog.onActionButtonClick(b as ExoTrackSelectionDialog, view) }
 } }
}
