/*
 * Keeps one FilterApi instance obtained from ServiceLocator for shared use.
 */
package app.services

import netapi.service.FilterApi
import pa.ServiceLocator

object ServiceHolder {
    /**
     * The lookup runs once, when ServiceHolder is first accessed.
     */
    val service = ServiceLocator.get(FilterApi::class.java)
}
