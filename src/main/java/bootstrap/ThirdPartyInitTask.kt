package bootstrap

import task.InitTask

/**
 * Third-party SDK setup that needs only the basic components. The SDKs this app uses (Fresco,
 * xCrash, emoji, statistics) are set up by the basic and async tasks, so nothing is left for it.
 */
object ThirdPartyInitTask : InitTask("ThirdPartyInitTask", false, false) {
    override fun run() = Unit
}
