package host

import android.app.Application
import common.PathProvider
import retrofit2.Retrofit

/**
 * What the host app hands to its modules at startup: the application, the Retrofit client and
 * the storage paths.
 */
object HostBridge {
    lateinit var host: Application
    lateinit var retrofit: Retrofit
    lateinit var path: PathProvider
}
