/*
 * Cancel action for the region sheet, and invoking it does nothing.
 */
package com.selrevik.video.fragment.home

object RegionCancelAction : () -> Unit {
    override operator fun invoke() = Unit
}
