package persist

import android.content.Context
import com.j256.ormlite.android.AndroidConnectionSource
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import ormdb.DbContext
import ormdb.DbFactoryBuilder
import ormdb.DbSource
import java.util.concurrent.Executor

/**
 * Runs ops on one database file. [openDatabase] opens it and then calls the listener's
 * initialize(); ops given before that are ignored. Each op's end is told to the listener.
 */
class DbPersister(
    context: Context,
    factory: DbFactoryBuilder,
    val listener: DbListener,
    val executor: Executor
) {
    var initialized = false

    val database: OrmLiteSqliteOpenHelper = factory.build(context)
    val source = DbSource(AndroidConnectionSource(database))

    @Volatile
    private var opened = false

    fun openDatabase() {
        database.writableDatabase
        opened = true
        listener.initialize()
    }

    /** With [ignoreTask] the op runs at once on this thread, otherwise on the executor. */
    fun execute(op: DbOp<*, *, *, *>, ignoreTask: Boolean) {
        if (ignoreTask) {
            run(op)
        } else {
            executor.execute { run(op) }
        }
    }

    fun save(op: DbOp<*, *, *, *>) {
        execute(op, false)
    }

    private fun run(op: DbOp<*, *, *, *>) {
        if (!opened) {
            listener.onPersistIgnore()
            return
        }
        val success = try {
            op.execute(DbContext(op.source))
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (success) {
            listener.onPersistComplete()
        } else {
            listener.onPersistFailed()
        }
    }

}
