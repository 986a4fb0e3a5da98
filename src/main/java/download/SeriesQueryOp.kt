/*
 * Loads one show row by id into result and deserializes it, the counterpart of SeriesSaveOp's
 * serialize.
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

class SeriesQueryOp(
    val seriesId: String,
    dbSource: DbSource,
    tableConfig: TableConfig<Series>
) : DbOp<Series, String, DbSource, Series>(dbSource, tableConfig) {

    @Throws(DbException::class)
    override fun execute(dbContext: DbContext): Boolean {
        val operator = getOperator(dbContext) as DaoOperator<Series, String>
        val dao = operator.dao
        var series: Series? = null
        try {
            series = dao.queryForId(seriesId)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        // A missing row or an SQL error leaves result null while the op still returns true, so
        // callers must check result.
        result = series
        if (series != null) {
            series.deserialize()
        }
        return true
    }
}
