/*
 * Thin wrappers over standard array functions: filling with a marker, copyInto with given or
 * defaulted bounds, dropping leading elements and joining to text.
 */
@file:JvmName("ArraysKt")

package kotlin.collections

import channels.EmptyMarker
import markers.SentinelMarker

/**
 * Fills indices from fromIndex up to but not including toIndex with EmptyMarker.EMPTY.
 */
fun h(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
    array.fill(EmptyMarker.EMPTY, fromIndex, toIndex)
}

@SinceKotlin("1.3")
fun a(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun b(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun c(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun d(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * Copies to destination's start, since destinationOffset takes its default 0.
 */
fun e(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

/** Each set bit of [mask] makes the matching argument take copyInto's default. */
fun f(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int, mask: Int) {
    // Bit 1 is unused; e.g. mask 10 copies from startIndex to source.size into index 0.
    source.copyInto(
        destination,
        if ((mask and 2) != 0) 0 else destinationOffset,
        if ((mask and 4) != 0) 0 else startIndex,
        if ((mask and 8) != 0) source.size else endIndex,
    )
}

fun g(array: Array<Any?>): List<Any?> {
    // Arrays with fewer than two elements give an empty list.
    return array.drop(2)
}

fun i(array: Array<Any?>, marker: SentinelMarker) {
    array.fill(marker)
}

fun j(array: Array<Any?>, builder: StringBuilder, transform: ((Any?) -> CharSequence)?) {
    // Elements are separated by ", " and wrapped in "<" and ">", e.g. [1, 2] gives "<1, 2>", and
    // the text is appended to builder.
    array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}

fun k(array: Array<Any?>): String {
    return array.joinToString("-")
}
