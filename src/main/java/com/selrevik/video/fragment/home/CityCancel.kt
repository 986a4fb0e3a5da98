/*
 * Does nothing when invoked; the city sheet uses it as its cancel callback.
 */
package com.selrevik.video.fragment.home

internal object CityCancel : () -> Unit {
	override fun invoke() = Unit
}
