package ormdb

/** What an op runs against: the source of the database it was given. */
class DbContext(val source: DbSource)
