package com.selrevik.framework.util.concurrent

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A lazy value that lives as long as the fragment's view: it is created on first use while a view
 * exists, handed to onDestroy when that view is destroyed, and created again for the next view.
 */
class LifecycleAwareLazy<T>(
    private val fragment: Fragment,
    private val onDestroy: ((T) -> Unit)?,
    private val initializer: () -> T
) : Lazy<T> {

    private var cached: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            if (cached === UNSET) {
                val created = initializer()
                cached = created
                fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        owner.lifecycle.removeObserver(this)
                        if (cached === created) cached = UNSET
                        onDestroy?.invoke(created)
                    }
                })
            }
            return cached as T
        }

    override fun isInitialized(): Boolean = cached !== UNSET

    private object UNSET
}

fun <T> lifecycleAwareLazy(fragment: Fragment, onDestroy: ((T) -> Unit)?, initializer: () -> T): LifecycleAwareLazy<T> =
    LifecycleAwareLazy(fragment, onDestroy, initializer)

@JvmName("fragmentLifecycleAwareLazy")
fun <T> Fragment.lifecycleAwareLazy(onDestroy: ((T) -> Unit)?, initializer: () -> T): LifecycleAwareLazy<T> =
    LifecycleAwareLazy(this, onDestroy, initializer)
