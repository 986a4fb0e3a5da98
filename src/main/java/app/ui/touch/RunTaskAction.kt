/*
 * Adapts a ClearEpisodeTask to a plain function that just runs it.
 */
package app.ui.touch

class RunTaskAction(private val task: ClearEpisodeTask) : () -> Unit {
    override fun invoke() {
        task()
    }
}
