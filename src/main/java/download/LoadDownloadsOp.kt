/*
 * Rebuilds the owner's indexes from every stored episode. The first time a show id is seen, its
 * row is read with SeriesQueryOp. Episodes whose episodeId is 0 or below are passed to
 * fetchSeriesDetail, which may fill reserve1 from the network. The op returns true even when the
 * query fails.
 */
package download

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.tencent.mars.xlog.Log
import dbtable.TableConfig
import kotlinx.coroutines.runBlocking
import ormdb.DaoOperator
import ormdb.DbContext
import ormdb.DbSource
import persist.DbException
import persist.DbOp
import java.sql.SQLException
import kotlin.coroutines.EmptyCoroutineContext

class LoadDownloadsOp(
    val owner: DownloadRecorder,
    source: DbSource,
    table: TableConfig<Episode>
) : DbOp<Episode, String, DbSource, Void>(source, table) {

    @Throws(DbException::class)
    override fun execute(dbContext: DbContext): Boolean {
        val operator = getOperator(dbContext) as DaoOperator<Episode, String>
        val dao = operator.dao
        // If queryForAll throws, the list stays empty and the load finishes with empty indexes.
        var iterable: MutableIterable<Episode> = arrayListOf()
        try {
            iterable = dao.queryForAll()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        // Caches show details for this load, so a show whose detail came back is fetched at most
        // once, however many of its episodes need it.
        var seriesDetail = HashMap<String, Series>()
        with(owner) {
            for (episode in iterable) {
                // If the show row is missing, no id set is made, so the add below does nothing and
                // the episode is indexed by playIdCode only.
                if (!seriesEpisodeIds.containsKey(episode.showIdCode)) {
                    val seriesQueryTask = SeriesQueryOp(
                        episode.showIdCode,
                        persister.source,
                        DownloadRecorder.seriesTable
                    )

                    // The result is read right after this call.
                    persister.execute(seriesQueryTask, true)
                    val series = seriesQueryTask.result
                    if (series != null) {
                        seriesEpisodeIds.putIfAbsent(series.showIdCode, HashSet())
                        seriesById[episode.showIdCode] = series
                    }
                }
                seriesEpisodeIds[episode.showIdCode]?.add(episode.playIdCode)
                episodeByPlayId[episode.playIdCode] = episode

                // Records without an episode id get it from the show's detail
                if (episode.episodeId <= 0) {
                    // runBlocking makes the network call on this database thread. The load waits
                    // for each fetch to return before moving on.
                    // A failed fetch (no network) leaves the record as it is and the load goes on.
                    try {
                        runBlocking(EmptyCoroutineContext) {
                            fetchSeriesDetail(seriesDetail, episode)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Logs the number of indexed shows and episodes after the load.
            Log.d("SeriesRecorder", "all downloads movies[%d, %d]", seriesById.size, episodeByPlayId.size)
        }
        return true
    }
}
