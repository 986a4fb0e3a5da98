/*
 * Looks up LogApi from ServiceLocator on first use and keeps it.
 */
package api

import netapi.service.LogApi
import pa.ServiceLocator

object ConfigApiHolder {
    val logApi: LogApi by lazy { ServiceLocator.get(LogApi::class.java) }
}
