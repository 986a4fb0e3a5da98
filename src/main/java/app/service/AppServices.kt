/*
 * Resolves HomeApi from ServiceLocator once, when AppServices is first accessed, and exposes it as
 * service.
 */
package app.service

import pa.ServiceLocator
import netapi.service.HomeApi

object AppServices {

    val service: HomeApi = ServiceLocator.instance.get(HomeApi::class.java)
}
