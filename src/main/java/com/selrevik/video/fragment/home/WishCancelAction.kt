/*
 * Cancel action for the wish input sheet, and invoking it does nothing.
 */
package com.selrevik.video.fragment.home

object WishCancelAction : () -> Unit {
    override fun invoke() = Unit
}
