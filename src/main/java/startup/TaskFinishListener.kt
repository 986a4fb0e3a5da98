package startup

import task.InitTask

/** Notes each finished task in the manager. */
class TaskFinishListener(private val manager: ProjectManager) : Project.OnTaskFinishListener {
    override fun onTaskFinish(task: InitTask) {
        manager.finishedTasks.add(task.name)
    }
}
