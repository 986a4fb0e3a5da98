/*
 * Singleton () -> Unit whose invoke returns immediately, with no effect whatsoever.
 */
package com.selrevik.video.fragment.home

internal object ProfileEditNoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
