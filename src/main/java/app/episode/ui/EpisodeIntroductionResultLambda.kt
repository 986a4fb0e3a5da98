package app.episode.ui

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.ol.R
import app.ui2.ToastUtils
import resource.Resource
import resource.Resource.Success

class EpisodeIntroductionResultLambda(private val introduction: EpisodeIntroduction) : (Resource) -> Unit {
    override fun invoke(result: Resource) {
        // Success leaves the button disabled; any other result re-enables it so the action can be
        // tried again.
        if (result is Success<*>) {
            EpisodeIntroduction.getBinding(introduction).actionButton.setEnabled(false)
            ToastUtils.showToastWithBackground(
                R.drawable.toast_succeed_bg,
                (result.data as BaseResponse<*>).msg,
                false
            )
        } else {
            EpisodeIntroduction.getBinding(introduction).actionButton.setEnabled(true)
        }
    }
}
