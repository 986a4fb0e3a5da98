package app.util

/** How the player loads its native libraries; set by the startup. */
object PlayerEngine {
    lateinit var loader: (String) -> Unit
}
