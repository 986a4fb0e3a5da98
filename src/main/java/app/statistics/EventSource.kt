/*
 * Declares readiness, immediacy and optional string parameters for an event.
 */
package app.statistics

interface EventSource {
    val isReady: Boolean
    val isImmediate: Boolean
    val params: HashMap<String, String>?
}
