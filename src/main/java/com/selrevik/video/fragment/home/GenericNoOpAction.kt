/*
 * Does nothing when invoked; usable wherever a button callback needs no action.
 */
package com.selrevik.video.fragment.home

internal object GenericNoOpAction : () -> Unit {
	override fun invoke() = Unit
}
