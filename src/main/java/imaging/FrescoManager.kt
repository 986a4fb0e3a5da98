package imaging

/** Whether Fresco has been set up for this process. */
object FrescoManager {
    @Volatile
    var initialized = false
}
