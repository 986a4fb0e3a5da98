/*
 * Base fragment that inflates its layout resource and exposes a typed data binding held by
 * DataBindingLazy, plus a main-looper handler and display sizes that are each created on first
 * access and then cached. When the holder passes back the destroyed binding, onBindingDestroy
 * drops pending handler work and sets isViewDestroyed, so overrides should call super to keep that
 * cleanup.
 */
package com.selrevik.video

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

import app.util.ActivityUtils
import app.util.DataBindingLazy
import app.util.DisplayUtil

abstract class FSBaseFragment<BindingT : ViewDataBinding>
    (@LayoutRes private val layoutRes: Int, bind: (View) -> BindingT) : BaseFragment(layoutRes) {
    // Set once the handler has been created, so teardown only touches an existing handler.
    private var handlerReady = false
    /**
     * Reading this property is what builds the handler, so the flag turns true only on first use.
     */
    private val mainHandler by lazy {
        handlerReady = true
        Handler(Looper.getMainLooper())
    }
    /**
     * Both sizes are computed once and cached, so later window or configuration changes are not
     * picked up.
     */
    private val lazyActivitySize by lazy {
        ActivityUtils.getSize(activity)
    }
    private val contextSize by lazy {
        DisplayUtil.getSize(context)
    }
    @Suppress("UNCHECKED_CAST")
    private val bindingHolder = DataBindingLazy(this, BindingDestroyRef { onBindingDestroy(it as BindingT) }, bind)

    @Suppress("UNCHECKED_CAST")
    val binding: BindingT
        get() = bindingHolder.value as BindingT

    protected val mainLooperHandler: Handler get() = mainHandler

    val contextDisplaySize: Int get() = contextSize

    protected fun getActivitySize(): Int = lazyActivitySize

    protected open fun onBindingDestroy(binding: BindingT) {
        // The flag check avoids reading mainLooperHandler here, which would create a handler only
        // to clear it.
        if (handlerReady) {
            // A null token removes every pending callback and message on this handler.
            mainLooperHandler.removeCallbacksAndMessages(null)
        }
        isViewDestroyed = true
    }

    final override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A layout id of 0 means nothing is inflated and the fragment has no view.
        if (layoutRes != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(layoutRes, container, false)
        }
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /** Gets the binding when the view it belongs to is destroyed. */
    fun interface BindingDestroyRef {
        operator fun invoke(binding: ViewDataBinding)
    }
}
