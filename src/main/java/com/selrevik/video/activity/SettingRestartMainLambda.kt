package com.selrevik.video.activity

import android.content.Intent
import app.concurrent.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.prefs.LogoutTask
import app.prefs.SessionPref

class SettingRestartMainLambda(
    private val activity: SettingActivity
) : () -> Unit {
    override fun invoke() {
        // Run the logout task in the background, then reopen the main screen on its first tab.
        SessionPref.store
        // Launched without waiting, so the main screen may open before logout finishes.
        CoroutineScope(AppDispatchers.ioContextWithoutJob).launch { LogoutTask.run() }
        val intent = Intent(activity, MainActivity::class.java)
        // Closes screens above an existing main screen instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("tab", 0)
        activity.startActivity(intent)
    }
}
