/*
 * States carry fixed codes -1, 1 and 2; ALL holds one shared values() array.
 */
package visibility

enum class Visibility constructor(private val value: Int) {
    UNKNOWN(-1), VISIBLE(1), INVISIBLE(2);

    fun getValue(): Int {
        return value
    }

    companion object {
        val ALL = values()
    }

}
