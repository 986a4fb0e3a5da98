/*
 * Does nothing when invoked; the wish name sheet uses it as its cancel callback.
 */
package com.selrevik.video.fragment.home

internal object WishNameCancel : () -> Unit {
    override fun invoke() = Unit
}
