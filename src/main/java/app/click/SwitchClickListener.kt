/*
 * Handles a click by the action fixed at construction, and each branch casts target to its own
 * type. The cast branch sends logged-out users to login. For logged-in users it checks the last
 * saved UPnP device name and, from that, either calls onConnected or pauses and stops playback.
 * The email login branch checks its input, then starts a LoginTask in the view model's scope, and
 * the dialog observes a new LiveData for the result. The other branches close screens, leave
 * search-history edit mode, send a message comment, or scroll an episode dialog to the current
 * episode.
 */
package app.click

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.concurrent.AppDispatchers
import resource.Resource
import app.prefs.SessionPref
import app.prefs.SettingPref
import app.statistics.Statistics
import app.ui2.ToastUtils
import app.util.StringUtils
import auth.login.LoginTask
import com.maxkeppeler.sheets.core.views.SheetNumericalInput
import com.selrevik.video.activity.DownloadPathActivity
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.fragment.home.MessageFragment
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.EpSelectDialog
import kotlinx.coroutines.launch

class SwitchClickListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The numerical input has no click action beyond the type check
                target as SheetNumericalInput
            }
            1 -> {
                val fragment = target as DownloadPathActivity
                fragment.finish()
            }
            2 -> {
                val fragment = target as PlayerLogicView

                // A logged-out user is only sent to the login flow. The statistics event and the
                // device check run only once the user is logged in.
                if (!SessionPref.isLoggedIn()) {
                    fragment.mainActivity.ensureLoggedIn()
                } else {
                    Statistics.logEvent("click_tv_cast", null)
                    val deviceName = SettingPref.prefs.getString("last_upnp_device", null)

                    // A null, empty or whitespace device name calls onConnected. Any other name
                    // pauses the player first and then calls onPlayStopped.
                    if (deviceName.isNullOrBlank()) {
                        fragment.onConnected()
                    } else {
                        fragment.player.onVideoPause()
                        fragment.onPlayStopped()
                    }
                }
            }
            3 -> {
                val fragment = target as HistoryFragment
                fragment.findNavController().navigateUp()
            }
            4 -> {
                val fragment = target as SearchFragment
                // Edit mode is turned off in both the binding and the adapter, and
                // notifyDataSetChanged rebinds every row so each row shows the new flag.
                fragment.binding.setEditMode(false)
                fragment.historyAdapter.editMode = false
                fragment.historyAdapter.notifyDataSetChanged()
            }
            5 -> {
                (target as MessageFragment).sendComment()
            }
            6 -> {
                val dialog = target as EmailLoginSheetDialog

                val email = dialog.binding.email.text.toString()
                val password = dialog.binding.password.text.toString()
                // The checks run in order, so an empty field is reported before an unticked
                // agreement. For example, an empty email with the box unticked shows only the
                // parameter error.
                when {
                    StringUtils.isEmpty(email) || StringUtils.isEmpty(password) -> {
                        ToastUtils.showErrorToast(R.string.login_param_error)
                    }
                    !dialog.binding.agreement.isChecked -> {
                        ToastUtils.showErrorToast(R.string.first_read_user_agreement)
                    }
                    else -> {
                        // The loading dialog appears only after both checks pass, and nothing in
                        // this branch hides it.
                        dialog.loadingDialog.show()
                        val viewModel = dialog.viewModel
                        // Each attempt gets its own LiveData, stored in loginLiveData, so the
                        // dialog holds the instance that its observeForever observer is attached
                        // to.
                        val loginData = MutableLiveData<Resource<LoginResponse>>()
                        // LoginTask switches to IO for the request itself and sets the result on
                        // the main thread; the view model being cleared cancels it.
                        viewModel.viewModelScope.launch {
                            LoginTask(loginData, email, password).run()
                        }
                        // The observer is attached after the launch. LiveData still delivers its
                        // latest value to a new observer, so a result set before this line reaches
                        // loginObserver.
                        loginData.observeForever(dialog.loginObserver)
                        dialog.loginLiveData = loginData
                    }
                }
            }
            else -> {
                // Any action outside 0 to 6 expects an EpSelectDialog here.
                val fragment = target as EpSelectDialog
                fragment.scrollToCurrentEpisode()
            }
        }
    }
}
