package com.selrevik.video.util.video

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.android.exoplayer2.database.DatabaseProvider

/** Lets ExoPlayer keep its download index and cache index in the download records' database. */
class ExoOrmliteDbProvider(private val helper: SQLiteOpenHelper) : DatabaseProvider {
    override fun getWritableDatabase(): SQLiteDatabase = helper.writableDatabase

    override fun getReadableDatabase(): SQLiteDatabase = helper.readableDatabase
}
