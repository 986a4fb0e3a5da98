/*
 * Routes clicks from many screens through one View.OnClickListener: the integer action picks a
 * branch, and target is cast to the object that branch expects before its handler runs. Branch 0
 * runs target as a plain function, branches 1 to 9 each serve one screen or dialog, and every
 * other code treats target as a VideoPlayer. The target and action must be built to match, because
 * a wrong target type throws ClassCastException only when the view is clicked.
 */
package app.register

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.fragment.callbacks.FavoriteDeleteAction
import app.concurrent.AppDispatchers
import app.login.LoginObserver
import app.prefs.SessionPref
import com.journeyapps.barcodescanner.ScanOptions
import app.ui2.ToastUtils
import app.util.StringUtils
import auth.login.CodeLoginTask
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.detail.UpnpControlLayout
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.dialog.EpDownloadDialog
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import com.selrevik.video.wigets.gsyvideo.showResolutionChoice
import java.util.Arrays
import kotlinx.coroutines.launch
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import resource.Resource

/**
 * target is held as Any and cast inside each branch, and action is the code that the when in
 * onClick switches on.
 */
class ClickDispatcher(
    val target: Any, val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {


            // Any () -> Unit works here, for example SheetCloseAction or SheetDismissAction.
            0 -> {
                (target as () -> Unit)()
            }

            1 -> {
                val self = target as UpnpControlLayout
                UpnpControlLayout.onControlClick(self)
            }

            // Deleting favorites goes through a confirmation dialog. The delete itself is left to
            // FavoriteDeleteAction, which receives the fragment and the items selected at click
            // time. An empty selection only shows a toast.
            2 -> {
                val self = target as FavoriteFragment
                val adapter: SearchListAdapter2 = self.pagingAdapter
                val selectedItems = adapter.selectedItems()
                if (selectedItems.isNotEmpty()) {
                    val builder = ConfirmDialog.Builder()
                    builder.message = "是否删除所选记录？"
                    builder.callback = FavoriteDeleteAction(self, selectedItems)
                    val dialog = builder.build()
                    dialog.show(self.childFragmentManager, null)
                } else {
                    ToastUtils.showToastMessage("请至少选择一个数据", false)
                }
            }

            // The history page's select-all button: with every row selected it clears the
            // selection (edit mode stays); otherwise it selects every row.
            3 -> {
                val self = target as HistoryFragment
                val adapter: SearchListAdapter2 = self.pagingAdapter
                if (adapter.isAllSelected()) {
                    // Clear the current selection and notify the listener
                    val selectAdapter: SearchListAdapter2 = self.pagingAdapter
                    // The count is read so that notifyItemRangeChanged rebinds every row from 0 to
                    // the end, and each row redraws as unselected. The listener is called with a
                    // null-safe call because none may be set.
                    val itemCount = selectAdapter.itemCount
                    selectAdapter.selections.clear()
                    selectAdapter.notifyItemRangeChanged(0, itemCount)
                    selectAdapter.selectionListener?.onSelectionChanged()
                } else {
                    adapter.toggleSelectAll()
                }
            }

            4 -> {
                val self = target as SeriesDownloadFragment
                val viewModel = self.viewModel
                viewModel.isEnabled(true)
                (self.adapter).isVisible(true)
            }

            5 -> {
                val self = target as EpisodeIntroduction
                val viewModel = self.playerViewModel
                viewModel.onHeaderClick()
            }

            // Scan-to-login starts a QR-only scan through MainActivity's scanLauncher, so that
            // activity handles the scanned result. A host other than MainActivity makes the hard
            // cast throw.
            6 -> {
                val self = target as HomeProfile
                val fragment: Any? = self.requireActivity()
                val mainActivity = fragment as MainActivity

                val tips = self.getString(R.string.scan_to_login)

                val scanRequest = ScanOptions()
                // These options limit decoding to QR codes, show the scan_to_login text as the
                // prompt, turn off the beep and ask for the barcode image.
                scanRequest.setDesiredBarcodeFormats(Arrays.asList("QR_CODE"))
                scanRequest.addExtra("PROMPT_MESSAGE", tips)
                scanRequest.addExtra("BEEP_ENABLED", false)
                scanRequest.addExtra("BARCODE_IMAGE_ENABLED", true)

                val scanLauncher = mainActivity.scanLauncher

                (scanLauncher).launch(scanRequest)
            }

            // Opens the download destination only for a logged-in session. Otherwise it asks
            // MainActivity to ensure a login, and the safe cast means a different host does
            // nothing.
            7 -> {
                val self = target as RecommendFragment
                val loggedIn = SessionPref.isLoggedIn()
                if (loggedIn) {
                    val navController = self.findNavController()
                    navController.navigate(ActionOnlyNavDirections(R.id.action_global_download))
                } else {
                    val fragment: Any? = self.requireActivity()
                    val mainActivity = fragment as? MainActivity
                    (mainActivity?.ensureLoggedIn())
                }
            }

            // The checks run in order: email, password and code must all be non-empty, and then
            // the agreement box must be checked. Only then does it show the loading dialog and
            // start the login. Each failure shows its own error toast.
            8 -> {
                val self = target as EmailRegisterSheetDialog
                val email = self.binding.emailInput.text.toString()
                val password = self.binding.passwordInput.text.toString()
                val vcode = self.binding.vcodeInput.text.toString()
                val hasEmail = !StringUtils.isEmpty(email)
                val hasPassword = !StringUtils.isEmpty(password)
                val hasAccount = hasEmail && hasPassword
                val hasVcode = !StringUtils.isEmpty(vcode)
                val isValid = hasAccount && hasVcode
                if (isValid) {
                    val agreed = self.binding.agreeCheck.isChecked
                    if (agreed) {
                        (self.loadingDialog).show()
                        val viewModel = self.viewModel
                        // A fresh LiveData per click carries this attempt's login result. The
                        // task sets it on the main thread and runs only the request on IO.
                        val data = MutableLiveData<Resource<LoginResponse>>()
                        viewModel.viewModelScope.launch {
                            CodeLoginTask(data, email, password, vcode).run()
                        }
                        // Registering the observer after launch still receives the result, because
                        // LiveData hands a newly added observer its latest value if one was
                        // already set.
                        data.observeForever(LoginObserver(self))
                    } else {
                        ToastUtils.showErrorToast(R.string.first_read_user_agreement)
                    }
                } else {
                    ToastUtils.showErrorToast(R.string.login_param_error)
                }
            }

            // Jumps the episode pager to the page that holds the currently selected episode.
            // Nothing happens when no episode is selected or the episode is not in self.episodes.
            9 -> {
                val self = target as EpDownloadDialog
                val viewModel = self.viewModel
                val episodeLiveData = viewModel.episode
                val episode = episodeLiveData.value
                if (episode != null) {
                    val index = self.episodes.indexOf(episode)
                    val isFound = index >= 0
                    val foundIndex = if (isFound) index else null
                    if (foundIndex != null) {
                        val viewPager = self.binding.viewPager
                        // Each page holds 50 episodes
                        val pageSize = 50
                        // Integer division picks the page: index 120 gives 120 / 50 = 2, the third
                        // page, and indexes 0 to 49 give page 0.
                        val page = foundIndex / pageSize
                        // false switches pages without a smooth scroll. After that the tab
                        // navigator is refreshed and the scroll state is reset to position 0.
                        viewPager.setCurrentItem(page, false)
                        val tabs = self.binding.tabs
                        val navigator = tabs.navigator
                        navigator.notifyDataSetChanged()
                        val vm = self.viewModel
                        val scrollState = vm.scrollState
                        val position = 0
                        scrollState.update(position)
                    }
                }
            }

            else -> {
                // Any other action code lands here. The clicked view must be non-null because it
                // is passed to showResolutionChoice with !!.
                val self = target as VideoPlayer
                val view: View? = v
                self.showResolutionChoice(view!!)
            }
        }
    }

}
