package persist

import dbtable.TableConfig
import ormdb.DaoOperator
import ormdb.DbContext
import ormdb.DbSource
import java.sql.SQLException

/**
 * One unit of work on [table] of [source]; [execute] answers whether it succeeded and may leave
 * its answer in [result].
 */
abstract class DbOp<T, ID, S : DbSource, R>(val source: S, val table: TableConfig<T>) {
    var result: R? = null

    @Throws(DbException::class)
    abstract fun execute(dbContext: DbContext): Boolean

    @Throws(DbException::class)
    fun getOperator(dbContext: DbContext): DaoOperator<T, ID> {
        try {
            return DaoOperator(dbContext.source, table)
        } catch (e: SQLException) {
            throw DbException("no dao for ${table.tableName}", e)
        }
    }
}
