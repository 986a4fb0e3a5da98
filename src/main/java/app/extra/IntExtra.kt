/*
 * An optional Int extra that writes itself into a Bundle, under a key derived from the index,
 * whenever it holds a value.
 */
package app.extra

import android.os.Bundle
import app.args.Extra

class IntExtra : Extra() {

    var value: Int? = null

    override fun clear() {
        if (value != null) {
            value = null
        }
    }

    override fun isSet(): Boolean {
        // True only when the value is non-null and not -1: null gives false, -1 gives false, and 0
        // gives true.
        return (value == null || value!! != -1) && value != null
    }

    /**
     * Unlike isSet, this writes -1 too, because only a null value is skipped.
     */
    override fun putTo(index: Int, bundle: Bundle) {
        if (value != null) {
            val value = value!!
            bundle.putInt(key(index), value)
        }
    }

}
