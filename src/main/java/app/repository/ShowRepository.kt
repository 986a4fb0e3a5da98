/*
 * Gives the show API by reading ApiClient.api on every access.
 */
package app.repository

import netapi.service.ShowApi
import network.ApiClient

object ShowRepository {
    val showApi: ShowApi
        get() = ApiClient.api
}
