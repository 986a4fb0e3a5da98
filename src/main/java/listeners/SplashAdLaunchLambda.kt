package listeners

import android.content.Intent
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.SplashActivity
import com.selrevik.video.bean.parcel.Ad
import gd.e0_2

class SplashAdLaunchLambda(
    private val target: SplashActivity,
    private val ad: Ad
) : suspend e0_2.() -> Unit {
    override suspend fun invoke(scope: e0_2) {
        // Starts MainActivity with the ad under "ad_item", then finishes the splash so Back does
        // not return to it.
        target.startActivityForResult(
            Intent(target, MainActivity::class.java).apply {
                putExtra("ad_item", ad)
            },
            0
        )
        target.finish()
    }
}
