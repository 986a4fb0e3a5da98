/*
 * Checks that the start-up Project runs a small task graph in dependency order and on the thread
 * each task asks for. Five Step tasks are wired through Project.Builder: a starts first, b and c
 * wait for a, d waits for both b and c, and e waits for nothing. The main looper is pumped until
 * the finish listener fires or ten seconds pass. The assertions then compare the order recorded in
 * runs, the names reported to the task-finish listener, and the thread each task saw.
 */
package startup

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import task.InitTask
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class ProjectTest {
    /**
     * Synchronized, because tasks on background threads append to these at the same time as
     * main-thread tasks.
     */
    private val runs: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val onMain: MutableMap<String, Boolean> = Collections.synchronizedMap(HashMap())

    private inner class Step(name: String, mainThread: Boolean) : InitTask(name, mainThread, mainThread) {
        override fun run() {
            // Each name is recorded only after a short sleep, so a dependent task started before
            // this one finished would appear earlier in runs.
            Thread.sleep(5)
            onMain[name] = Looper.myLooper() == Looper.getMainLooper()
            runs += name
        }
    }

    @Test
    fun tasksRunAfterTheirDependenciesOnTheThreadTheyAskFor() {
        val a = Step("a", true)
        val b = Step("b", false)
        val c = Step("c", false)
        val d = Step("d", true)
        val e = Step("e", false)
        // pairs: each addDependency names what the task added just before waits for; a task
        // added without one hangs from the start
        val builder = Project.Builder().apply {
            addTask(a)
            addTask(b)
            addDependency(a)
            addTask(c)
            addDependency(a)
            addTask(d)
            addDependency(b)
            addDependency(c)
            addTask(e)
        }
        builder.startTask.addNext(builder.pendingTask!!)
        val finished = Collections.synchronizedList(ArrayList<String>())
        var projectFinished = false
        builder.project.apply {
            addOnTaskFinishListener { finished += it.name }
            addOnProjectExecuteListener(object : Project.OnProjectExecuteListener {
                override fun onProjectStart() = Unit
                override fun onProjectFinish() {
                    projectFinished = true
                }
            })
        }.start()
        val deadline = System.currentTimeMillis() + 10_000
        while (!projectFinished && System.currentTimeMillis() < deadline) {
            // Main-thread tasks run only when the looper is idled, so the loop pumps it in 16 ms
            // steps while the others work. The deadline ends the loop even if the project never
            // finishes.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            Thread.sleep(5)
        }
        assertEquals(setOf("a", "b", "c", "d", "e"), runs.toSet())
        assertEquals(runs.toSet(), finished.toSet())
        assertTrue(runs.indexOf("b") > runs.indexOf("a"))
        assertTrue(runs.indexOf("c") > runs.indexOf("a"))
        assertTrue(runs.indexOf("d") > runs.indexOf("b"))
        assertTrue(runs.indexOf("d") > runs.indexOf("c"))
        // a and d asked for the main thread; b, c and e did not.
        assertEquals(mapOf("a" to true, "b" to false, "c" to false, "d" to true, "e" to false), onMain.toMap())
    }
}
