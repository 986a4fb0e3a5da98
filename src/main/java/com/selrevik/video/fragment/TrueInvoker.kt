/*
 * Wraps a Boolean callback as a no-argument function that always reports true.
 */
package com.selrevik.video.fragment

class TrueInvoker(private val callback: (Boolean) -> Unit): () -> Unit {
    override fun invoke() {
        callback(true)
    }
}
