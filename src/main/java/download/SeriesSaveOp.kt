/*
 * Creates or replaces one show row keyed by showIdCode, serializing the object and stamping its
 * update time first.
 */
package download

import com.selrevik.video.bean.parcel.Series
import dbtable.TableConfig
import ormdb.DaoOperator
import ormdb.DbContext
import ormdb.DbSource
import persist.DbException
import persist.DbOp
import java.sql.SQLException

class SeriesSaveOp(val row: Series, source: DbSource, table: TableConfig<Series>) :
    DbOp<Series, String, DbSource, Void?>(source, table) {
    @Throws(DbException::class)
    override fun execute(dbContext: DbContext): Boolean {
        // serialize() runs before the write. Errors from createOrUpdate are printed, and the
        // op then reports failure.
        row.serialize()
        // The timestamp is set on the row object itself, so the in-memory show carries the same
        // value that is written.
        row.dbUpdateMs = System.currentTimeMillis()
        val operator = getOperator(dbContext) as DaoOperator<Series, String>
        val dao = operator.dao
        try {
            dao.createOrUpdate(row)
        } catch (e: SQLException) {
            e.printStackTrace()
            return false
        }
        return true
    }
}
