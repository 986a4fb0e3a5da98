/*
 * Adapts a (T, T) -> Int function into a Comparator by delegating each compare call to it.
 */
package app.playback

class FunctionComparator<T>(private val callback: (T, T) -> Int) : Comparator<T> {

    override fun compare(p0: T, p1: T): Int {
        return callback.invoke(p0, p1)
    }
}
