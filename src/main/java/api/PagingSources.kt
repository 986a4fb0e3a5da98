package api

import netapi.service.ShowApi
import network.ApiClient

/**
 * The show service the paging sources and show requests share.
 */
object PagingSources {
    val api: ShowApi
        get() = ApiClient.api

    val showApi: ShowApi
        get() = api

    val service: ShowApi
        get() = api
}
