/*
 * Callbacks a cast screen gets on connection and on playback start or stop.
 */
package app.cast

interface CastConnectionListener {
    fun onConnected()
    fun onDisconnected()
    fun onPlayStarted()
    fun onPlayStopped()
}
