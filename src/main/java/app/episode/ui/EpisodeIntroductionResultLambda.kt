/*
 * Handles the result of the update-remind request: success disables the remind button and shows
 * the server's message on the success background, and any other result enables the button again.
 */
package app.episode.ui

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.ol.R
import app.ui2.ToastUtils
import resource.Resource
import resource.Resource.Success

class EpisodeIntroductionResultLambda(private val introduction: EpisodeIntroduction) : (Resource<BaseResponse>) -> Unit {
    override fun invoke(result: Resource<BaseResponse>) {
        if (result is Success<*>) {
            introduction.binding.btnUpdateRemind.setEnabled(false)
            // The Success data is cast to a non-null BaseResponse, so null data throws here.
            ToastUtils.showToastWithBackground(
                R.drawable.toast_succeed_bg,
                (result.data as BaseResponse).msg,
                false
            )
        } else {
            introduction.binding.btnUpdateRemind.setEnabled(true)
        }
    }
}
