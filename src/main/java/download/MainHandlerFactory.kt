/*
 * Builds a new Handler on the main looper, so work posted to it runs on the main thread.
 */
package download

import android.os.Handler
import android.os.Looper

internal fun MainHandlerFactory() = Handler(Looper.getMainLooper())
