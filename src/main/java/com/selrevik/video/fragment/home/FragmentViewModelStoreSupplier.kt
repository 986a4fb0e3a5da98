/*
 * Points view model lookups at the activity's store, so view models are shared across its
 * fragments; the fragment must be attached first.
 */
package com.selrevik.video.fragment.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the host activity's [ViewModelStore].
 */
class FragmentViewModelStoreSupplier(
    val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
