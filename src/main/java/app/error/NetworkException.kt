/*
 * Wraps a cause with the localized network_error string as its message, read through the context
 * that Framework.contextGetter() returns.
 */
package app.error

import com.selrevik.video.ol.R
import upnp.tasks.Framework

class NetworkException(
    cause: Throwable
) : Exception(Framework.contextGetter().getString(R.string.network_error), cause)
