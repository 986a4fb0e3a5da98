package app.paging.refresh

import android.content.Context
import android.os.Bundle
import com.selrevik.video.BaseActivity

/**
 * Holds only the activity; each call forwards to it, passing this object along too.
 */
class ActivityStateLambda(
    private val activity: BaseActivity
) : (Bundle, Context) -> Unit {

    /**
     * Hands the bundle and context to the activity, passing itself along as the callback.
     */
    override fun invoke(bundle: Bundle, context: Context) {
        activity.fixBundleClassLoaders(bundle, context, this)
    }
}
