package common

/**
 * The storage paths the host hands to its modules through HostBridge.
 */
class PathProvider private constructor() {
    companion object {
        val instance = PathProvider()
    }
}
