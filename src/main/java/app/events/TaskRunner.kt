package app.events

/** Runs one task and gives its result (androidx.camera.view.c as a ConfigSource.Listener). */
interface TaskRunner {
    fun runTask(): Any
}
