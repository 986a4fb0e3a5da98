package app.login

import androidx.lifecycle.Observer
import app.ui2.ToastUtils
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog
import com.selrevik.video.ol.R
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource.Success

/**
 * Result of a register request: the sheet closes on success, an error is toasted. The loading
 * dialog closes either way.
 */
class LoginObserver(private val dialog: EmailRegisterSheetDialog) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        dialog.loadingDialog.dismiss()
        when (value) {
            is Success<*> -> {
                ToastUtils.showSuccessToast(R.string.login_succeed)
                dialog.dismiss()
            }
            is ApiError -> ToastUtils.showToastMessage(value.message, false)
            is ApiException -> ToastUtils.showErrorToast(R.string.fbk_failure)
        }
    }
}
