package app.args

import android.os.Bundle

/**
 * One optional argument of a screen: it is written into the arguments bundle under the key of its
 * place in the argument list, and only when it is set.
 */
abstract class Extra {
    abstract fun clear()

    abstract fun isSet(): Boolean

    abstract fun putTo(index: Int, bundle: Bundle)

    protected fun key(index: Int): String = "extra_$index"
}
