/*
 * Deletes one show row by its showIdCode through the series table's DAO.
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

class SeriesDeleteOp(
    val seriesId: String,
    dbSource: DbSource,
    tableConfig: TableConfig<Series>
) : DbOp<Series, String, DbSource, Void>(dbSource, tableConfig) {

    @Throws(DbException::class)
    override fun execute(dbContext: DbContext): Boolean {
        val operator = getOperator(dbContext) as DaoOperator<Series, String>
        val dao = operator.dao
        // SQL errors are printed and the op returns false, so the failure reaches
        // the persister.
        try {
            // The count of deleted rows is ignored, so an id with no row still returns true.
            dao.deleteById(seriesId)
        } catch (e: SQLException) {
            e.printStackTrace()
            return false
        }
        return true
    }
}
