/*
 * Writes one episode's failedReason column by playIdCode with an update builder, leaving the row's
 * other columns untouched.
 */
package download

import com.selrevik.video.bean.parcel.Episode
import dbtable.TableConfig
import ormdb.DaoOperator
import ormdb.DbContext
import ormdb.DbSource
import persist.DbException
import persist.DbOp

class EpisodeFailedReasonOp(
    reason: Int,
    val playIdCode: String,
    source: DbSource,
    table: TableConfig<Episode>
) : DbOp<Episode, String, DbSource, Void>(source, table) {

    val failedReason = reason
    @Throws(DbException::class)
    override fun execute(dbContext: DbContext): Boolean {
        val operator = getOperator(dbContext) as DaoOperator<Episode, String>
        val dao = operator.dao
        val preparedUpdate = dao.updateBuilder()
        preparedUpdate.where().eq("playIdCode", playIdCode)
        preparedUpdate.updateColumnValue("failedReason", failedReason)
        // update returns the number of rows changed; the >= 0 test means a playIdCode with no row
        // still counts as success.
        return dao.update(preparedUpdate.prepare()) >= 0
    }
}
