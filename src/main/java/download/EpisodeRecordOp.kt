/*
 * Inserts or updates one episode row keyed by playIdCode, stamping dbUpdateMs first. When a row
 * already exists and the new record has no playUrl, the stored playUrl and playType are kept.
 * Returns false when the write changes no row or throws.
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

class EpisodeRecordOp(val row: Episode, source: DbSource, table: TableConfig<Episode>) :
    DbOp<Episode, String, DbSource, Void?>(source, table) {
    @Throws(DbException::class)
    override fun execute(dbContext: DbContext): Boolean {
        val operator = getOperator(dbContext) as DaoOperator<Episode, String>
        row.dbUpdateMs = System.currentTimeMillis()
        val playIdCode = row.playIdCode
        val dao = operator.dao
        // A failed lookup leaves e null, so the op then tries to create the row.
        var e: Episode? = null
        try {
            e = dao.queryForId(playIdCode)
        } catch (ex: SQLException) {
            ex.printStackTrace()
        }
        // For example, episodeId 42 with reserve1 null sets reserve1 to "42"; ids of 0 or below
        // leave reserve1 as it is.
        if (row.reserve1 == null && row.episodeId > 0) {
            row.reserve1 = row.episodeId.toString()
        }

        if (e == null) {
            var code = Int.MIN_VALUE
            try {
                code = dao.create(row)
            } catch (ex: SQLException) {
                ex.printStackTrace()
            }
            // code starts at Int.MIN_VALUE, so an exception fails this check, and so does a create
            // that reports 0 rows.
            if (code <= 0) {
                return false
            }
        } else {
            if (row.playUrl.isNullOrEmpty()) {
                row.playUrl = e.playUrl
                row.playType = e.playType
            }
            var code = Int.MIN_VALUE
            try {
                code = dao.update(row)
            } catch (ex: SQLException) {
                ex.printStackTrace()
            }
            // The same count check applies to update, so updating a row that has vanished returns
            // false.
            if (code <= 0) {
                return false
            }
        }
        return true
    }
}
