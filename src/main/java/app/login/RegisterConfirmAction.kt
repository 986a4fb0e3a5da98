/*
 * Launches EmailLoginTask in the dialog's view model scope, where it posts into a fresh LiveData,
 * and reacts to that LiveData's first result. A success starts the countdown from countdownTotal,
 * an ApiError toasts the server's message, and anything else toasts the generic failure.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui2.ToastUtils
import auth.login.EmailLoginTask
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog
import com.selrevik.video.ol.R
import kotlinx.coroutines.launch
import resource.Resource
import resource.Resource.ApiError
import resource.Resource.Success

/**
 * Sends the verification code to [email]; once the server took it, the get-code button counts
 * down before it can be used again.
 */
class RegisterConfirmAction(
    private val dialog: EmailRegisterSheetDialog,
    private val email: String
) : () -> Unit {
    override fun invoke() {
        val result = MutableLiveData<Resource<LoginResponse>>()
        dialog.viewModel.viewModelScope.launch { EmailLoginTask(result, email).run() }
        // observeForever has no lifecycle owner, so the observer removes itself on its first value
        // and nothing stays attached after the result.
        result.observeForever(object : androidx.lifecycle.Observer<Resource<LoginResponse>> {
            override fun onChanged(value: Resource<LoginResponse>) {
                result.removeObserver(this)
                when (value) {
                    is Success -> {
                        // countingDown is reset before startCountdown, so each countdown begins at
                        // the full total.
                        dialog.countingDown = dialog.countdownTotal
                        dialog.startCountdown(dialog.countingDown)
                    }
                    is ApiError -> ToastUtils.showToastMessage(value.message, false)
                    else -> ToastUtils.showErrorToast(R.string.fbk_failure)
                }
            }
        })
    }
}
