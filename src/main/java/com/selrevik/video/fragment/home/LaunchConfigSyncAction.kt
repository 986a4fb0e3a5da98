/*
 * Starts LogoutTask on an IO coroutine in a fresh scope, so the call returns at once without
 * waiting.
 */
package com.selrevik.video.fragment.home

import app.prefs.LogoutTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LaunchConfigSyncAction : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.IO).launch { LogoutTask.run() }
    }
}
