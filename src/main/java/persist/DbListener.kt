package persist

/** Told by a [DbPersister] when its database is open and how each op ended. */
interface DbListener {
    fun onPersistComplete()
    fun onPersistFailed()
    fun onPersistIgnore()
    fun initialize()
    fun onStop()
}
