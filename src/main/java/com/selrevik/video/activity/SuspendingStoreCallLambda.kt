/*
 * Suspends until the config repository finishes refreshing its configuration.
 */
package com.selrevik.video.activity

import app.ui2.ConfigRepository

class SuspendingStoreCallLambda {
    suspend fun run() {
        ConfigRepository.refreshConfig()
    }
}
