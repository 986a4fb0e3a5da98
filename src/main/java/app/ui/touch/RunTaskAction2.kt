/*
 * Adapts a DownloadCheckTask to a plain function that just runs it.
 */
package app.ui.touch

class RunTaskAction2(private val task: DownloadCheckTask) : () -> Unit {
    override fun invoke() {
        task()
    }
}
