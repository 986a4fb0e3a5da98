/*
 * Exposes one read-only flag saying whether the lock is enabled.
 */
package player

interface ControlLock {
    val isEnabled: Boolean
}
