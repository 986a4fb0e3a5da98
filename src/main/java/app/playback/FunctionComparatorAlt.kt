package app.playback

/**
 *  This class implement the comparator functional interface in kotlin, with single function.
 */
class FunctionComparatorAlt<T>(private val callback: (T, T) -> Int) : Comparator<T> {

    /**
     * Returns the callback's value unchanged, the same contract as FunctionComparator.
     */
    override fun compare(p0: T, p1: T): Int {
        return callback.invoke(p0, p1)
    }
}
