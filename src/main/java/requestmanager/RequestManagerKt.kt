package requestmanager

import android.view.View
import coil.base.R
import config.Config
import request.Request
import requestmanager.RequestManager
import target.ViewTarget

// Double-checked under the view's lock so only one manager is ever attached to a view.
fun View.getRequestManager(): RequestManager {
    return getTag(R.id.coil_request_manager) as? RequestManager ?: synchronized(this) {
        getTag(R.id.coil_request_manager) as? RequestManager ?: RequestManager().also {
            addOnAttachStateChangeListener(it)
            setTag(R.id.coil_request_manager, it)
        }
    }
}

fun Request.ensureRequestManager() {
    (target as? ViewTarget)?.view?.getRequestManager()
}

// Created eagerly when this file's class is loaded.
private val initializer = run {
    val builder = Config.Builder()
    Config(builder)
}
