package persist

/** An op that could not run against the database. */
class DbException(message: String?, cause: Throwable? = null) : Exception(message, cause)
