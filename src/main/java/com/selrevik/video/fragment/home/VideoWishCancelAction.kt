/*
 * Empty-bodied callback, used as the wish director sheet's negative action.
 */
package com.selrevik.video.fragment.home

internal object VideoWishCancelAction : () -> Unit {
    override fun invoke() {}
}
