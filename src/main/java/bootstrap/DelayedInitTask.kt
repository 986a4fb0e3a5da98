package bootstrap

import task.InitTask

/**
 * The last step of the startup project, after the async high-priority work; the app defers no
 * further work to it, so it only closes the graph.
 */
object DelayedInitTask : InitTask("DelayedInitTask", false, false) {
    override fun run() = Unit
}
