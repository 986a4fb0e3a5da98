/*
 * Does nothing when invoked; the wish region sheet uses it as its cancel callback.
 */
package com.selrevik.video.fragment.home

internal object WishRegionCancel : () -> Unit {
    override fun invoke() = Unit
}
