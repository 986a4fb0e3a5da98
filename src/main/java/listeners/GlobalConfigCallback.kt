/*
 * Callback for a global config response that launches the activity's popup ad only when the
 * response exists and reports success.
 */
package listeners

import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse

class GlobalConfigCallback(private val activity: MainActivity) : (GlobalConfigResponse?) -> Unit {

    override fun invoke(it: GlobalConfigResponse?) {
        (it?.takeIf { i -> i.isSucceed })?.run {
            activity.launchPopupAd()
        }
    }

}
