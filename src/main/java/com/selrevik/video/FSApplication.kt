/*
 * The application entry point, which publishes itself in static holders, builds the AppConfig and
 * assembles a startup project of init tasks. The project is registered under key 3 in the shared
 * ProjectManager. The manager then picks a project by process kind and starts it with finish and
 * execute listeners attached.
 */
package com.selrevik.video

import android.content.Context
import android.util.Log
import androidx.multidex.MultiDexApplication
import app.init.ApplicationProvider
import app.init.AsyncHighPriorityInitTask
import app.init.BasicComponentsInitTask
import app.init.CoreComponentsInitTask
import bootstrap.DelayedInitTask
import app.init.GlobalState
import bootstrap.ThirdPartyInitTask
import com.selrevik.video.ol.R
import config.AppConfig
import core.AppContext
import upnp.tasks.Framework
import startup.ProcessUtils
import startup.Project
import startup.ProjectManager
import startup.TaskFinishListener

class FSApplication : MultiDexApplication() {

    /**
     * Only delegates to the superclass.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        // Set before any init task runs, so code started by those tasks can read instance.
        instance = this

        GlobalState.app = this

        Framework.contextGetter = ApplicationProvider(this)

        val config = AppConfig.Builder().run {
            application = GlobalState.app
            appName = GlobalState.app.getString(R.string.app_name)
            isDebug = false
            // The version code and version name are fixed here rather than read from the package.
            versionCode = 98
            versionName = "2.1.0.10"
            AppConfig(this)
        }
        AppContext.config = config

        val managerContext = GlobalState.app
        // Creates the singleton under the class lock if it is absent; the identical block below
        // returns this same instance.
        val manager = synchronized(ProjectManager::class.java) {
            if (ProjectManager.instance == null) {
                ProjectManager.instance = ProjectManager(managerContext)
            }
            ProjectManager.instance!!
        }
        val builder = Project.Builder()
            .apply {
                addTask(BasicComponentsInitTask)
                addTask(CoreComponentsInitTask)
                addDependency(BasicComponentsInitTask)
                addTask(ThirdPartyInitTask)
                addDependency(BasicComponentsInitTask)
                addTask(AsyncHighPriorityInitTask)
                addDependency(CoreComponentsInitTask)
                addTask(DelayedInitTask)
                addDependency(AsyncHighPriorityInitTask)
            }
        // Close the builder: a trailing task without an explicit position is attached to the start task.
        if (!builder.isPositionSet) {
            val lastTask = builder.pendingTask
            if (lastTask != null) {
                builder.startTask.addNext(lastTask)
            }
        }
        val project: Project = builder.project
        // Reset after reading the project, so the builder keeps no pending task or project.
        builder.reset()
        if (project == null) {
            throw IllegalArgumentException("project is null")
        }
        // Registered under key 3, so the selection below uses it in any process that has no
        // project under the key for its own kind.
        manager.projects.put(3, project)

        val startContext = GlobalState.app
        val startManager = synchronized(ProjectManager::class.java) {
            if (ProjectManager.instance == null) {
                ProjectManager.instance = ProjectManager(startContext)
            }
            ProjectManager.instance!!
        }
        // 1: main process only, 2: other processes only, 3: every process.
        val startupProject: Project? = when {
            // Process-specific keys are checked first and key 3 last; for example, a main process
            // with only key 3 fails both earlier branches and takes the third.
            ProcessUtils.isMainProcess(startManager.context) && startManager.projects.indexOfKey(1) >= 0 ->
                startManager.projects.get(1)
            !ProcessUtils.isMainProcess(startManager.context) && startManager.projects.indexOfKey(2) >= 0 ->
                startManager.projects.get(2)
            startManager.projects.indexOfKey(3) >= 0 ->
                startManager.projects.get(3)
            else -> null
        }
        if (startupProject != null) {
            // Listeners are attached before start, so completions of the first tasks are reported
            // too.
            startupProject.addOnTaskFinishListener(TaskFinishListener(startManager))
            startupProject.addOnProjectExecuteListener(startManager.projectExecuteListener)
            startupProject.start()
        } else {
            Log.e("==ALPHA==", "No startup project for current process.")
        }
    }

    companion object {
        @JvmStatic
        var instance: FSApplication? = null
    }
}
