/*
 * Picks the ViewModelStore that scopes a fragment's ViewModels: the activity's store, the parent
 * fragment's store, or the fragment's own.
 */
package app.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreLambda(private val fragment: Fragment, private val activityCache: () -> Boolean,
                                   private val parent: (() -> Boolean)?) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return if (activityCache()) {
            fragment.requireActivity().viewModelStore
        } else {
            // activityCache is checked first; a parent lambda returning true with no parent
            // fragment falls back to the fragment's own store.
            if (parent != null && parent())
                fragment.parentFragment?.viewModelStore ?: fragment.viewModelStore
            else fragment.viewModelStore
        }
    }
}
