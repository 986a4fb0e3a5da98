/*
 * Does nothing when invoked; the wish category sheet uses it as its cancel callback.
 */
package com.selrevik.video.fragment.home

internal object WishCategoryCancel : () -> Unit {
    override fun invoke() = Unit
}
