/*
 * Thin wrappers over standard collection functions for converting, combining, searching, chunking,
 * joining, filtering and picking extremes, each passing its arguments straight through.
 */
@file:JvmName("CollectionsKt")

package kotlin.collections

import com.selrevik.video.bean.parcel.ComparatorFunction
import java.util.EnumSet
import search.KeyComparator

fun A(list: List<Int>): IntArray {
    return list.toIntArray()
}

fun B(list: List<Any?>, other: ArrayList<Any?>): List<Pair<Any?, Any?>> {
    // The result is as long as the shorter input, and extra elements are dropped.
    return list.zip(other)
}

fun a(list: ArrayList<Any?>, elements: Array<Any?>) {
    list.addAll(elements)
}

fun b(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}

fun c(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
    collection.addAll(elements)
}

fun d(list: List<KeyComparator>, key: KeyComparator): Int {
    // The list must be sorted by KeyComparator's order; a missing key gives minus the insertion
    // point minus one, e.g. -3 for index 2.
    return list.binarySearch(key)
}

@SinceKotlin("1.2")
fun e(list: ArrayList<Any?>): List<List<Any?>> {
    // The last chunk holds the rest, e.g. ten elements give chunks of 7 and 3.
    return list.chunked(7)
}

@SinceKotlin("1.2")
fun f(list: List<Any?>, size: Int, transform: (List<Any?>) -> Any?): List<Any?> {
    return list.chunked(size, transform)
}

/** Size of [iterable] when it is a collection, else 10. */
@PublishedApi
internal fun g(iterable: Iterable<Any?>): Int {
    return if (iterable is Collection<*>) iterable.size else 10
}

fun h(collection: Collection<Any?>, element: Any?): Boolean {
    return collection.contains(element)
}

fun i(list: List<Any?>, n: Int): List<Any?> {
    return list.drop(n)
}

fun j(iterable: Iterable<Any?>, destination: ArrayList<Any>) {
    // Null elements are skipped, and the rest are appended to destination.
    iterable.filterNotNullTo(destination)
}

fun k(list: List<Iterable<Any?>>): List<Any?> {
    return list.flatten()
}

fun l(list: List<Any?>, other: List<Any?>): Set<Any?> {
    // The set keeps list's order and holds each shared element once.
    return list.intersect(other)
}

fun m(list: List<Any?>, builder: StringBuilder, separator: String): Appendable {
    return list.joinTo(builder, separator)
}

/** Each set bit of [mask] makes the matching argument take joinToString's default. */
fun n(collection: Collection<Any?>, separator: String?, prefix: String?, postfix: String?, transform: ((Any?) -> CharSequence)?, mask: Int): String {
    // A clear bit needs a non-null argument, else !! throws. Limit and truncated stay fixed, so
    // e.g. mask 3 joins with ", " and no prefix but the given postfix.
    return collection.joinToString(
        if ((mask and 1) != 0) ", " else separator!!,
        if ((mask and 2) != 0) "" else prefix!!,
        if ((mask and 4) != 0) "" else postfix!!,
        -1,
        "...",
        if ((mask and 32) != 0) null else transform,
    )
}

@SinceKotlin("1.4")
fun <T : Comparable<T>> o(list: List<T>): T? {
    // Empty lists give null, as in p and q.
    return list.maxOrNull()
}

@SinceKotlin("1.4")
fun <T> p(list: List<T>, comparator: ComparatorFunction<T>): T? {
    return list.maxWithOrNull(comparator)
}

@SinceKotlin("1.4")
fun <T : Comparable<T>> q(list: ArrayList<T>): T? {
    return list.minOrNull()
}

fun r(collection: Collection<Any?>, elements: List<Any?>): List<Any?> {
    return collection.plus(elements)
}

fun s(collection: MutableCollection<Any?>, predicate: (Any?) -> Boolean) {
    collection.removeAll(predicate)
}

fun t(list: MutableList<Any?>, predicate: (Any?) -> Boolean) {
    list.removeAll(predicate)
}

@SinceKotlin("1.4")
fun u(list: ArrayList<Any?>): Any? {
    // Returns null instead of throwing when the list is empty.
    return list.removeFirstOrNull()
}

fun <E : Enum<E>> v(set: EnumSet<E>, predicate: (E) -> Boolean) {
    // Keeps only the elements for which predicate is true.
    set.retainAll(predicate)
}

fun w(list: List<Any?>): List<Any?> {
    return list.reversed()
}

fun x(list: ArrayList<Any?>, indices: IntRange): List<Any?> {
    // Indices outside the list throw IndexOutOfBoundsException.
    return list.slice(indices)
}

fun <T : Comparable<T>> y(list: List<T>): List<T> {
    return list.sorted()
}

fun z(list: List<Any?>, n: Int): List<Any?> {
    // Negative n throws IllegalArgumentException, and n past the size returns the whole list.
    return list.take(n)
}
