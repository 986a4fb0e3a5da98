/*
 * A suspend function object that starts MainActivity with the ad, which may be null, attached
 * under "ad_item", then finishes the splash activity. It ignores its scope argument.
 */
package listeners

import android.content.Intent
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.SplashActivity
import com.selrevik.video.bean.parcel.Ad
import kotlinx.coroutines.CoroutineScope

class SplashAdLaunchLambda(
    private val target: SplashActivity,
    private val ad: Ad?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.startActivityForResult(
            Intent(target, MainActivity::class.java).apply {
                putExtra("ad_item", ad)
            },
            0
        )
        target.finish()
    }
}
