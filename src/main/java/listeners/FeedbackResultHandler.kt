/*
 * Handles the result of a feedback submission. It hides the progress view, then either confirms
 * and closes the activity or logs the error code and message and shows a toast.
 */
package listeners

import android.view.View
import com.selrevik.video.activity.FeedbackActivity
import com.selrevik.video.ol.R
import com.tencent.mars.xlog.Log
import app.ui2.ToastUtils
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource
import resource.Resource.Success

class FeedbackResultHandler(private val activity: FeedbackActivity) : (Resource<Any?>) -> Unit {

    override fun invoke(it: Resource<Any?>) {
        // The progress view is hidden first for every result, failures included.
        activity.binding.progressLayout.progress.visibility = View.GONE
        when (it) {
            is Success -> {
                ToastUtils.showSuccessToast(R.string.fbk_succeed)
                activity.finish()
            }
            is ApiError -> {
                Log.e(
                    activity.logTag,
                    "submit feedback failed: ${it.code}, ${it.message}"
                )
                // API errors show the message they carry, while exceptions below fall back to a
                // fixed failure string.
                ToastUtils.showToastMessage(it.message, false)
            }
            is ApiException -> {
                Log.e(
                    activity.logTag,
                    "submit feedback failed: ${it.code}, ${it.message}"
                )
                ToastUtils.showErrorToast(R.string.fbk_failure)
            }
        }
    }
}
