package app.state

/**
 * Holder for one lazily created store; getStore creates it on first use and later calls reuse it.
 */
object CacheHolder {

    @Volatile
    private var cachedStore: CacheStoreImpl? = null

    // Only makes sure the store has been created.
    @JvmStatic
    fun evict(name: String) {
        getStore()
    }

    // Only makes sure the store has been created.
    @JvmStatic
    fun clear() {
        getStore()
    }

    fun getStore(): CacheStore {
        return cachedStore ?: synchronized(CacheHolder::class.java) {
            val s = cachedStore ?: CacheStoreImpl()
            cachedStore = s
            s
        }
    }

    interface CacheStore

    /**
     * Always reports false, but reading it still creates the store first.
     */
    @JvmStatic
    val isEnabled: Boolean
        get() {
            getStore()
            return false
        }

}
