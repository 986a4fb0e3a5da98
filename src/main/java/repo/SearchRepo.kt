/*
 * Holds the search service, made on first use.
 */
package repo

import netapi.service.SearchApi
import pa.ServiceLocator

object SearchRepo {
    val api: SearchApi by lazy { ServiceLocator.get(SearchApi::class.java) }
}
