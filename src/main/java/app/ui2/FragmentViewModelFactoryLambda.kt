/*
 * Picks the ViewModel factory for a fragment: the hosting activity's default factory when
 * activityCache returns true, otherwise the fragment's own default factory.
 */
package app.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryLambda(private val activityCache: () -> Boolean,
                                     private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // activityCache is called on every invoke, so the choice follows its current value;
        // requireActivity throws if the fragment is not attached.
        return if (activityCache()) {
            fragment.requireActivity().defaultViewModelProviderFactory
        } else
            ((fragment as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory)
    }
}
