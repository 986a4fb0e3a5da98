package app.concurrent

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource

object PagerFactory {
    /**
     * Pages of 20, the count the paging sources ask the server for.
     */
    fun <K : Any, V : Any> create(sourceFactory: () -> PagingSource<K, V>): Pager<K, V> {
        return Pager(
            PagingConfig(pageSize = 20, enablePlaceholders = false),
            pagingSourceFactory = sourceFactory
        )
    }
}
