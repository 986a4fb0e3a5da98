/*
 * Lazily supplies the host activity's default ViewModelProvider.Factory; requireActivity throws if
 * the fragment is not attached yet.
 */
package com.selrevik.video.fragment.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactorySupplier(val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
