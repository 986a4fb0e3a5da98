package app.state

/** The store that CacheHolder creates once and hands out. */
class CacheStoreImpl : CacheHolder.CacheStore
