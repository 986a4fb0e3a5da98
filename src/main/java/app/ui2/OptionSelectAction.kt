/*
 * Binds an index and option so a later call forwards both to the invoker's listener.
 */
package app.ui2

import app.options.OptionItem

class OptionSelectAction(private val invoker: LifecycleOptionInvoker, private val index: Int, private val option: OptionItem) {
    fun invoke() {
        invoker.listener.invoke(index, option)
    }
}
