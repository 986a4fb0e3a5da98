/*
 * Builds a fragment's data binding from its view on first read of value and caches it; a
 * DataBindingObserver registered on the view lifecycle later clears the cache, so a later read
 * builds a new binding.
 */
package app.util

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.selrevik.video.FSBaseFragment.BindingDestroyRef

class DataBindingLazy(
    private val fragment: Fragment,
    binder: BindingDestroyRef,
    private val initializer: (view: View) -> Any,
) : Lazy<Any> {
    var binding: ViewDataBinding? = null
    private val observer = DataBindingObserver(this, fragment, binder)

    override val value: Any
        get() {
            var binding = binding
            if (binding == null) {
                // requireView throws before the fragment has a view, and the initializer must
                // return a ViewDataBinding or the cast fails.
                binding = initializer(fragment.requireView()) as ViewDataBinding
                binding.lifecycleOwner = fragment.viewLifecycleOwner
                fragment.viewLifecycleOwner.lifecycle.addObserver(observer)
                this.binding = binding
            }
            return binding
        }

    override fun isInitialized() = binding != null
}
