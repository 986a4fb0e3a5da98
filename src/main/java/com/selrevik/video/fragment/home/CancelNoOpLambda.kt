package com.selrevik.video.fragment.home

// No-op action for the sex sheet's cancel button.
object CancelNoOpLambda : () -> Unit {
    /**
     * A single shared instance, so every cancel button refers to this object.
     */
    override fun invoke() {
    }
}
