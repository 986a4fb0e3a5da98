/*
 * Deletes the stored row for one episode through the episode table's DAO, reporting an SQL error
 * as false.
 */
package download

import com.selrevik.video.bean.parcel.Episode
import dbtable.TableConfig
import ormdb.DaoOperator
import ormdb.DbContext
import ormdb.DbSource
import persist.DbException
import persist.DbOp
import java.sql.SQLException

class EpisodeInsertOp(
    val row: Episode,
    source: DbSource,
    table: TableConfig<Episode>
) : DbOp<Episode, String, DbSource, Void>(source, table) {

    @Throws(DbException::class)
    override fun execute(dbContext: DbContext): Boolean {
        // The cast assumes the operator for this table is a DaoOperator keyed by String and fails
        // with ClassCastException otherwise.
        val operator = getOperator(dbContext) as DaoOperator<Episode, String>
        val dao = operator.dao
        // A failed delete is printed and execute returns false, so the failure reaches the persister.
        try {
            dao.delete(row)
        } catch (e: SQLException) {
            e.printStackTrace()
            return false
        }
        return true
    }
}
