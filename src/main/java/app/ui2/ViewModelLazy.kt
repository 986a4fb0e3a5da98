package app.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/**
 * The view model of a fragment, kept in the activity's store while activityCache() is true, else
 * in the parent fragment's store while parent() is true, else in the fragment's own.
 */
inline fun <reified VM : ViewModel> Fragment.vm(
    noinline activityCache: () -> Boolean,
    noinline parent: () -> Boolean,
    noinline factory: (() -> ViewModelProvider.Factory)?
): Lazy<VM> = ViewModelLazy(
    VM::class,
    FragmentViewModelStoreLambda(this, activityCache, parent),
    factory ?: FragmentViewModelFactoryLambda(activityCache, this)
)
