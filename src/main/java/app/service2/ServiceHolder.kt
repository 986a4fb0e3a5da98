/*
 * Exposes one shared SearchApi instance built by the ServiceLocator.
 */
package app.service2

import pa.ServiceLocator
import netapi.service.SearchApi

object ServiceHolder {

    @JvmField
    val service = ServiceLocator.instance.create(SearchApi::class.java)

}
