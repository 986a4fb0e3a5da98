/*
 * Gets SettingsApi from ServiceLocator on first use; settings returns that same instance.
 */
package api

import netapi.service.SettingsApi
import pa.ServiceLocator

object NetworkApis {
    val settingsApi: SettingsApi by lazy { ServiceLocator.get(SettingsApi::class.java) }

    val settings: SettingsApi
        get() = settingsApi
}
