/*
 * Defers each option callback into the owner's lifecycleScope, so the listener runs only once the
 * lifecycle is at least CREATED.
 */
package app.ui2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.FSBaseFragment
import app.options.OptionItem

class LifecycleOptionInvoker(
    owner: FSBaseFragment<*>,
    val listener: (Int, OptionItem) -> Unit
) : (Int, OptionItem) -> Unit {

    val owner: LifecycleOwner = owner

    override fun invoke(index: Int, option: OptionItem) {
        owner.lifecycleScope.launchWhenCreated {
            listener.invoke(index, option)
        }
    }
}
