/*
 * Callback that does nothing when invoked, wherever a () -> Unit is required.
 */
package com.selrevik.video.fragment.home

// No-op callback.
object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
