/*
 * Does nothing when invoked; the signature sheet uses it as its cancel callback.
 */
package com.selrevik.video.fragment.home

internal object SignatureCancel : () -> Unit {
	override fun invoke() = Unit
}
