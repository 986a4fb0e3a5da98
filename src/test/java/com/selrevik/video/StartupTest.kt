/*
 * Checks the process start-up that FSApplication.onCreate runs through ProjectManager. restart()
 * imitates a new process: it lets any running start-up end, clears GlobalState.initialized,
 * installs the given manager (null by default) and calls onCreate again. It then polls until the
 * manager reports its project finished or 60 seconds pass. One test checks the task order, the
 * saved channel and log, and that a crash file becomes pending feedback at the next start. The
 * other installs single-task projects under keys 1 and 2 and checks which one runs in the main and
 * in a ":remote" process.
 */
package com.selrevik.video

import android.os.Looper
import app.init.GlobalState
import app.prefs.SettingPref
import com.selrevik.video.viewmodel.FeedbackViewModel
import com.tencent.mmkv.MMKV
import core.AppPaths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import startup.Project
import startup.ProjectManager
import task.InitTask
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * The Robolectric application is held as FSApplication so that onCreate can be called on it
     * again.
     */
    private val app = RuntimeEnvironment.getApplication() as FSApplication

    /** Starts the process's startup again, as a new process would, and waits for its end. */
    private fun restart(manager: ProjectManager? = null) {
        awaitStartup() // the start-up that the test's own application began must not end inside ours
        // Cleared so that the assertions see only what this start-up sets.
        GlobalState.initialized = false
        ProjectManager.instance = manager
        app.onCreate()
        awaitStartup()
    }

    private fun awaitStartup() {
        val deadline = System.currentTimeMillis() + 60_000
        // A null instance ends the wait at once, since null == false is false.
        while (ProjectManager.instance?.isProjectFinished == false && System.currentTimeMillis() < deadline) {
            // Steps of 16 ms looper time with 10 ms sleeps let both main-thread and background
            // tasks advance.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    @Test
    fun startupRunsEveryTaskAndTurnsTheLastCrashIntoFeedback() {
        restart()
        // finishedTasks lists the tasks in the order they finished, which the index checks below
        // rely on.
        val finished = ProjectManager.instance!!.finishedTasks
        assertTrue(GlobalState.initialized)
        assertEquals(
            setOf("BasicComponentsInitTask", "CoreComponentsInitTask", "ThirdPartyInitTask", "AsyncHighPriorityInitTask", "DelayedInitTask"),
            finished.toSet(),
        )
        // each task after the one it depends on
        for ((task, dependency) in listOf(
            "CoreComponentsInitTask" to "BasicComponentsInitTask",
            "ThirdPartyInitTask" to "BasicComponentsInitTask",
            "AsyncHighPriorityInitTask" to "CoreComponentsInitTask",
            "DelayedInitTask" to "AsyncHighPriorityInitTask",
        )) assertTrue("$task after $dependency: $finished", finished.indexOf(task) > finished.indexOf(dependency))
        // the prefs hold the resolved channel; the log went to the log directory
        assertEquals("acme_default", SettingPref.prefs.getString("apk_origin_channel", null))
        // The raw file setting.kv under MMKV's root directory must also contain the key=value
        // text.
        assertTrue(File(MMKV.getRootDir(), "setting.kv").readText().contains("apk_origin_channel=acme_default"))
        // At least one file in the log directory must record that AsyncHighPriorityInitTask
        // finished.
        assertTrue(File(AppPaths.logDir).listFiles()!!.any { it.readText().contains("task AsyncHighPriorityInitTask finished") })

        // an uncaught exception is noted in the crash file; the next start makes it the pending feedback
        val crashing = Thread { throw IllegalStateException("boom") }
        crashing.start()
        // Joining lets the uncaught-exception handler, which runs on the dying thread, finish
        // before the file is read.
        crashing.join()
        assertTrue(File(AppPaths.crashDir).readText().startsWith("Java crash["))
        // Reset so that a true value afterwards can only come from the restart.
        FeedbackViewModel.submitting = false
        restart()
        assertTrue(FeedbackViewModel.submitting)
        assertTrue(FeedbackViewModel.defaultDescription.startsWith("[AutoUpload]Java crash["))
        // The crash file is gone once it has become feedback.
        assertFalse(File(AppPaths.crashDir).exists())
    }

    /**
     * Appends its own name to the shared list each time it runs, so a test can see whether its
     * project ran.
     */
    private class Recorder(val runs: MutableList<String>) : InitTask("recorder", true, true) {
        override fun run() {
            runs += name
        }
    }

    /**
     * Builds a one-task project and links the task after the builder's start task.
     */
    private fun recordingProject(runs: MutableList<String>): Project =
        Project.Builder().addTask(Recorder(runs)).also { it.startTask.addNext(it.pendingTask!!) }.project

    @Test
    fun processKeysOneAndTwoWinOverThreeOnlyInTheirProcess() {
        val mainRuns = mutableListOf<String>()
        // With only key 1 installed, the recorder runs once and start-up leaves initialized false.
        restart(ProjectManager(app).apply { projects.put(1, recordingProject(mainRuns)) })
        assertEquals(listOf("recorder"), mainRuns)
        assertFalse(GlobalState.initialized)

        val otherRuns = mutableListOf<String>()
        // With only key 2 installed in the main process, its recorder never runs, yet initialized
        // becomes true.
        restart(ProjectManager(app).apply { projects.put(2, recordingProject(otherRuns)) })
        assertEquals(emptyList<String>(), otherRuns)
        assertTrue(GlobalState.initialized)

        // The :remote suffix makes the next start run as a second process, and finally restores
        // the name for later tests.
        ShadowApplication.setProcessName(app.packageName + ":remote")
        try {
            val mainOnly = mutableListOf<String>()
            val remote = mutableListOf<String>()
            restart(ProjectManager(app).apply {
                projects.put(1, recordingProject(mainOnly))
                projects.put(2, recordingProject(remote))
            })
            // In the renamed process only the project under key 2 runs.
            assertEquals(emptyList<String>(), mainOnly)
            assertEquals(listOf("recorder"), remote)
        } finally {
            ShadowApplication.setProcessName(app.packageName)
        }
    }
}
