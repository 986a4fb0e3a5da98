package task

/**
 * One step of the startup project. [runOnMainThread] picks the thread it runs on; a [blocking]
 * main-thread task runs inside Project.start() as soon as it is ready, a non-blocking one is posted
 * to the main looper.
 */
abstract class InitTask(val name: String, val runOnMainThread: Boolean, val blocking: Boolean) {
    abstract fun run()

    override fun toString(): String = name
}
