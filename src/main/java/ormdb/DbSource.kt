package ormdb

import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import dbtable.TableConfig
import java.util.Collections

/** The connection source of a persister's database; creates each table the first time it is used. */
class DbSource(val connectionSource: ConnectionSource) {
    private val createdTables = Collections.synchronizedSet(HashSet<String>())

    fun ensureTable(table: TableConfig<*>) {
        if (!createdTables.contains(table.tableName)) {
            TableUtils.createTableIfNotExists(connectionSource, table.ormliteConfig)
            createdTables.add(table.tableName)
        }
    }
}
