package ormdb

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import dbtable.TableConfig

/** Gives an op the ORMLite DAO of its table. */
class DaoOperator<T, ID>(source: DbSource, table: TableConfig<T>) {
    val dao: Dao<T, ID>

    init {
        source.ensureTable(table)
        dao = DaoManager.createDao(source.connectionSource, table.ormliteConfig)
    }
}
