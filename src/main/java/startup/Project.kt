/*
 * Runs startup tasks as a dependency graph. start() gives each task a count of what it still waits
 * for, and ready() lowers that count, launching the task at zero; execute() runs it, notifies the
 * finish listeners and readies its successors, so tasks set each other off across worker and main
 * threads. left counts the tasks not yet run, and the execute() that brings it to zero fires
 * onProjectFinish.
 */
package startup

import android.os.Handler
import android.os.Looper
import com.tencent.mars.xlog.Log
import task.InitTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * A startup graph: each task runs once every task it depends on has finished, on the thread it
 * asks for. Built with [Builder].
 */
class Project private constructor(
    private val roots: List<InitTask>,
    private val successors: Map<InitTask, List<InitTask>>,
) {

    fun interface OnTaskFinishListener {
        fun onTaskFinish(task: InitTask)
    }

    interface OnProjectExecuteListener {
        fun onProjectStart()
        fun onProjectFinish()
    }

    private val taskFinishListeners = CopyOnWriteArrayList<OnTaskFinishListener>()
    private val executeListeners = CopyOnWriteArrayList<OnProjectExecuteListener>()
    /**
     * Per task, the dependencies not yet finished. The counters are atomic because successors are
     * readied from pool threads and from the main looper at the same time.
     */
    private val waiting = ConcurrentHashMap<InitTask, AtomicInteger>()
    private val left = AtomicInteger()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addOnTaskFinishListener(listener: OnTaskFinishListener) {
        taskFinishListeners.add(listener)
    }

    fun addOnProjectExecuteListener(listener: OnProjectExecuteListener) {
        executeListeners.add(listener)
    }

    fun start() {
        val tasks = successors.keys
        left.set(tasks.size)
        // Each count is the number of incoming edges plus one for a root. A root with no
        // dependency gets 1, which its ready() call in start() takes to 0. A task after two others
        // gets 2 and runs when the second of them finishes. A repeated edge is counted twice and
        // also readied twice, so it still balances.
        tasks.forEach { waiting[it] = AtomicInteger(0) }
        (successors.values.flatten() + roots).forEach { waiting.getValue(it).incrementAndGet() }
        executeListeners.forEach { it.onProjectStart() }
        roots.forEach { ready(it) }
    }

    private fun ready(task: InitTask) {
        if (waiting.getValue(task).decrementAndGet() > 0) return
        when {
            !task.runOnMainThread -> worker.execute { execute(task) }
            // A blocking main-thread task runs inline only if ready() is already on the main
            // thread. When a worker readies it, it must still be posted.
            task.blocking && Looper.myLooper() == Looper.getMainLooper() -> execute(task)
            else -> mainHandler.post { execute(task) }
        }
    }

    private fun execute(task: InitTask) {
        val begin = System.currentTimeMillis()
        task.run()
        Log.i(TAG, "task ${task.name} finished in ${System.currentTimeMillis() - begin} ms on ${Thread.currentThread().name}")
        taskFinishListeners.forEach { it.onTaskFinish(task) }
        successors[task].orEmpty().forEach { ready(it) }
        // Only the execute() that takes left from 1 to 0 fires the finish, whichever thread it is
        // on.
        if (left.decrementAndGet() == 0) {
            executeListeners.forEach { it.onProjectFinish() }
        }
    }

    /** The anchor every task without a dependency hangs from. */
    class StartTask {
        internal val next = ArrayList<InitTask>()

        fun addNext(task: InitTask) {
            next.add(task)
        }
    }

    /**
     * Collects tasks in pairs: [addTask] then, optionally, [addDependency] naming a task it waits
     * for. A task added without a dependency is attached to [startTask].
     */
    class Builder {
        var startTask = StartTask()
            private set
        private val edges = LinkedHashMap<InitTask, MutableList<InitTask>>()

        /** The last task added. */
        var pendingTask: InitTask? = null
            private set

        /** Whether [pendingTask] was given a dependency. */
        var isPositionSet = true
            private set

        fun addTask(task: InitTask): Builder {
            val last = pendingTask
            // The previous task is attached to the start anchor only at this point, once it is
            // known that no addDependency followed it.
            if (!isPositionSet && last != null) {
                startTask.addNext(last)
            }
            edges.getOrPut(task) { ArrayList() }
            pendingTask = task
            isPositionSet = false
            return this
        }

        fun addDependency(task: InitTask): Builder {
            val last = pendingTask ?: throw IllegalStateException("addDependency before addTask")
            // The edge is stored backwards: the dependency maps to the pending task. This is how
            // start() and execute() get from a finished task to the tasks that wait on it.
            edges.getOrPut(task) { ArrayList() }.add(last)
            isPositionSet = true
            return this
        }

        val project: Project
            get() = Project(startTask.next.toList(), edges.mapValues { it.value.toList() })

        fun reset() {
            edges.clear()
            startTask = StartTask()
            pendingTask = null
            isPositionSet = true
        }
    }

    private companion object {
        const val TAG = "==ALPHA=="
        val worker = Executors.newCachedThreadPool { Thread(it, "startup-worker") }
    }
}
