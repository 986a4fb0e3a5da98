package startup

import android.content.Context
import com.tencent.mars.xlog.Log
import android.util.SparseArray
import java.util.Collections

/**
 * Holds the startup projects by process key (1 main process, 2 other processes, 3 every process)
 * and records how the one that ran went.
 */
class ProjectManager(val context: Context) {
    val projects = SparseArray<Project>()

    /** Names of the finished tasks, in the order they finished. */
    val finishedTasks: MutableList<String> = Collections.synchronizedList(ArrayList())

    @Volatile
    var isProjectFinished = false
        private set

    val projectExecuteListener = object : Project.OnProjectExecuteListener {
        override fun onProjectStart() {
            Log.i("==ALPHA==", "startup project started")
        }

        override fun onProjectFinish() {
            isProjectFinished = true
            Log.i("==ALPHA==", "startup project finished: $finishedTasks")
        }
    }

    companion object {
        @JvmStatic
        var instance: ProjectManager? = null
    }
}
