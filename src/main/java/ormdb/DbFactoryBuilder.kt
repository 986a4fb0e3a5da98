package ormdb

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource

/**
 * Builds the SQLite helper of the database file at [path]. Tables are created when first used
 * (see [DbSource.ensureTable]), so the helper has nothing to do on create or upgrade.
 */
class DbFactoryBuilder(val path: String) {

    fun build(context: Context): OrmLiteSqliteOpenHelper =
        object : OrmLiteSqliteOpenHelper(context, path, null, DB_VERSION) {
            override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
            }

            override fun onUpgrade(
                database: SQLiteDatabase,
                connectionSource: ConnectionSource,
                oldVersion: Int,
                newVersion: Int
            ) {
            }
        }

    companion object {
        const val DB_VERSION = 1
    }
}
