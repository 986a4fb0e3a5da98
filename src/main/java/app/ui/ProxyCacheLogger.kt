/*
 * Combines debug logging under the HttpProxyCacheDebuger tag, a SoLoader-backed native library
 * loader and the camera permission explanation callbacks. When SoLoader.d is null, loadLibrary
 * either requires initialization on Android or loads through System.loadLibrary. Otherwise it
 * loads through SoLoader.l, retrying while a shared version counter shows another attempt is
 * warranted. The permission callbacks show an explanation for one permission in the given
 * container and remove the TAG_EXPLAIN_VIEW child on dismissal.
 */
package app.ui

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.facebook.soloader.SoLoader
import com.luck.lib.camerax.listener.OnSimpleXPermissionDescriptionListener
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock
import ua.PermissionUtils
import z4.ha_2

object ProxyCacheLogger : z1_2, w3.b_2, OnSimpleXPermissionDescriptionListener {
    private const val TAG = "HttpProxyCacheDebuger"

    @JvmField
    var text: String? = null

    @JvmStatic
    fun logError(msg: String?, e: Exception) {
        // An empty or null message skips the log line, but the stack trace is still printed.
        if (!TextUtils.isEmpty(msg)) Log.e(TAG, msg!!)
        e.printStackTrace()
    }

    @JvmStatic
    fun logInfo(msg: String?) {
        if (null != msg && !TextUtils.isEmpty(msg)) Log.i(TAG, msg)
    }

    override fun b(): Any? {
        val instance = b2_2.a
        return ha_2.b.b().i()
    }

    override fun loadLibrary(shortName: String?): Boolean {
        // Set only when the library was looked up through System.loadLibrary
        var loadedDirectly: Boolean? = null
        if (SoLoader.d == null) {
            val lock: ReentrantReadWriteLock = SoLoader.c
            lock.readLock().lock()
            try {
                // The null check is repeated under the read lock because another thread may set
                // the field between the first check and taking the lock.
                if (SoLoader.d == null) {
                    // The java.vendor.url value tells an Android runtime from a plain JVM. Only a
                    // plain JVM falls back to System.loadLibrary.
                    if ("http://www.android.com/" == System.getProperty("java.vendor.url")) {
                        if (!SoLoader.k()) {
                            throw java.lang.IllegalStateException("SoLoader.init() not yet called")
                        }
                    } else {
                        synchronized(SoLoader::class.java) {
                            // SoLoader.h is checked under the class lock so a name already
                            // recorded there is not loaded again. In that branch, the method
                            // returns true only for a fresh load.
                            val notYetLoaded = !SoLoader.h.contains(shortName)
                            if (notYetLoaded) {
                                System.loadLibrary(shortName)
                            }
                            loadedDirectly = notYetLoaded
                        }
                    }
                }
            } finally {
                lock.readLock().unlock()
            }
        }
        val wasLoaded = loadedDirectly
        if (wasLoaded != null) {
            return wasLoaded
        }
        // When the k flag is false, loading is delegated to w3.a_2.b.
        if (!SoLoader.k) {
            return w3.a_2.b(shortName)
        }
        // mapLibraryName turns a short name such as foo into libfoo.so on Android.
        val soName: String = System.mapLibraryName(shortName)
        var couldRetry = false
        var loaded = false
        do {
            try {
                loaded = SoLoader.l(soName, shortName, 0, null)
                couldRetry = false
            } catch (e: UnsatisfiedLinkError) {
                // The counter is snapshotted before the write lock is taken. If no retry
                // increments it, the original UnsatisfiedLinkError is rethrown instead of looping.
                val snapshotVersion = SoLoader.e.get()
                SoLoader.c.writeLock().lock()
                try {
                    // Only when SoLoader.g exists and its c() returns true is the counter
                    // incremented and another attempt made.
                    if (SoLoader.g != null && SoLoader.g.c()) {
                        Log.w(
                            "SoLoader",
                            "sApplicationSoSource updated during load: $soName, attempting load again."
                        )
                        SoLoader.e.getAndIncrement()
                        couldRetry = true
                    } else {
                        couldRetry = false
                    }
                } catch (loadFailureWhileHoldingWriteLock: IOException) {
                    // An IOException raised while holding the write lock is wrapped, and the
                    // finally block still releases the lock.
                    throw RuntimeException(loadFailureWhileHoldingWriteLock)
                } finally {
                    SoLoader.c.writeLock().unlock()
                }
                if (SoLoader.e.get() == snapshotVersion) throw e
            }
        } while (couldRetry)
        // Returns what SoLoader.l reported on the last attempt.
        return loaded
    }

    override fun onDismiss(container: ViewGroup) {
        val outputDir = PermissionUtils.outputDir
        val explainView = container.findViewWithTag<View>("TAG_EXPLAIN_VIEW")
        container.removeView(explainView)
    }

    override fun onPermissionDescription(
        context: Context,
        container: ViewGroup,
        permission: String
    ) {
        // Wraps the single permission in an array and passes true, where PermissionExplainer
        // passes false.
        PermissionUtils.showPermissionDescription(true, container, arrayOf<String>(permission))
    }
}
