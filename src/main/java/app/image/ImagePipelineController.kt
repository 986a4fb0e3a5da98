/*
 * Tracks performance state for one image controller and reports it to registered data listeners.
 * setAttached builds a set of listeners that all share the pendingEvents state on first use,
 * registers them on the config when attached and unregisters them when detached. notifyCancel and
 * notifyFinish write visibility or load status into a PerfState, snapshot it and call every
 * PerfDataListener. They do this only while attached and only when at least one listener is
 * present.
 */
package app.image

import clock.TimeSource
import com.facebook.common.time.AwakeTimeSinceBootClock
import controller.PipelineController
import java.util.concurrent.CopyOnWriteArrayList
import perf.PerfControllerListener
import perf.PerfOriginListener
import perf.PerfRequestListener
import requests.CombinedRequestListener
import supply.ValueSupplier
import supply.ValueSuppliers
import visibility.LoadStatus
import visibility.PerfDataListener
import visibility.PerfState
import visibility.Visibility

class ImagePipelineController(clock: AwakeTimeSinceBootClock, config: PipelineController) {

    val clock: TimeSource = clock
    val config: PipelineController = config
    /**
     * Every listener built in setAttached receives this same object, so all of them record into
     * one PerfState.
     */
    val pendingEvents: PerfState = PerfState()
    val stateSupplier: ValueSupplier<Boolean> = ValueSuppliers.BOOLEAN_VALUE

    var requestListener: PerfRequestListener? = null
    var imageListener: PerfOriginListener? = null
    var backgroundCallback: OriginRequestListener? = null

    @JvmField
    var attached = false

    var visibilityListener: CombinedRequestListener? = null

    /**
     * Null and empty are treated alike: either one makes both notify methods return without taking
     * a snapshot.
     */
    var listeners: CopyOnWriteArrayList<PerfDataListener>? = null

    fun notifyCancel(state: PerfState, visibility: Visibility) {
        // Unlike the load status in notifyFinish, the visibility is not stored at all when
        // detached or when there are no listeners.
        if (!attached) return
        val listeners = listeners
        if (listeners == null || listeners.isEmpty()) return
        state.visibility = visibility
        state.snapshot()
        listeners.forEach { it.onVisibilityUpdated() }
    }

    fun notifyFinish(state: PerfState, status: LoadStatus) {
        // The status is stored before the early returns. A detached controller therefore still
        // keeps the latest load status, even though no snapshot or notification happens.
        state.loadStatus = status
        if (!attached) return
        val listeners = listeners
        if (listeners == null || listeners.isEmpty()) return

        if (status == LoadStatus.SUCCESS) {
            val mImageRequest = config.hierarchy
            if (mImageRequest != null) {
                val bitmapDrawable = mImageRequest.getTopDrawable()
                if (bitmapDrawable != null) {
                    val bounds = bitmapDrawable.bounds
                    // the dimensions are read but not recorded
                    bounds.width()
                    bounds.height()
                }
            }
        }
        state.snapshot()
        listeners.forEach { it.onStatusUpdated() }
    }

    fun setAttached(attached: Boolean) {
        this.attached = attached
        if (attached) {
            // Each listener is created only on the first attach and reused afterwards. The
            // creation order matters: backgroundCallback takes imageListener, and
            // visibilityListener takes requestListener and backgroundCallback, so building them
            // earlier would pass null.
            if (prefetchListener == null) {
                prefetchListener = PerfControllerListener(clock, pendingEvents, this, stateSupplier)
            }
            if (requestListener == null) {
                requestListener = PerfRequestListener(clock, pendingEvents)
            }
            if (imageListener == null) {
                imageListener = PerfOriginListener(pendingEvents)
            }
            if (backgroundCallback == null) {
                backgroundCallback = OriginRequestListener(config.id, imageListener)
            } else {
                // A reused callback is updated to the current config.id rather than rebuilt.
                backgroundCallback!!.controllerId = config.id
            }
            if (visibilityListener == null) {
                visibilityListener = CombinedRequestListener(requestListener, backgroundCallback)
            }
            // imageListener is registered as an origin listener, and prefetchListener goes into
            // controllerListeners under that group's lock. visibilityListener is registered as a
            // request listener.
            imageListener?.let { config.addOriginListener(it) }
            prefetchListener?.let {
                val group = config.controllerListeners
                synchronized(group) {
                    group.listeners.add(it)
                }
            }
            visibilityListener?.let { config.addRequestListener(it) }
        } else {
            imageListener?.let { listener ->
                synchronized(config) {
                    // This runs under the config lock. If the origin listener is a forwarding
                    // wrapper, only this listener is removed from it. If it is this listener
                    // itself, the slot is cleared, and any other listener is left untouched.
                    val current = config.originListener
                    if (current is ForwardingOriginListener) {
                        synchronized(current) {
                            current.listeners.remove(listener)
                        }
                    } else if (current === listener) {
                        config.originListener = null
                    }
                }
            }
            prefetchListener?.let {
                val group = config.controllerListeners
                synchronized(group) {
                    group.listeners.remove(it)
                }
            }
            visibilityListener?.let {
                synchronized(config) {
                    // When requestListeners is null, nothing is removed.
                    config.requestListeners?.remove(it)
                }
            }
        }
    }

    /**
     * Created on the first attach with this controller and stateSupplier, then added to
     * config.controllerListeners.
     */
    var prefetchListener: PerfControllerListener? = null
}
