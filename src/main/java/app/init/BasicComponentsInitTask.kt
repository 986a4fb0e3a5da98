package app.init

import android.content.Context
import android.util.SparseIntArray
import androidx.camera.core.impl.u_2
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.nativecode.NativeCodeInitializer
import com.google.android.exoplayer2.m1_2
import com.selrevik.video.ol.R
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import common.CrashLogger
import common.PathProvider
import core.AppContext
import core.AppPaths
import emoji.CompatEmojiProvider
import host.HostBridge
import imaging.DiskTrimRegistry
import imaging.FrescoManager
import imaging.MemoryTrimRegistry
import java.io.File
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Collections
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import network.ApiClient
import o3.b0_2
import o3.z_2
import task.InitTask
import app.util.PlayerEngine

object BasicComponentsInitTask : InitTask("BasicComponentsInitTask", true, true) {
    override fun run() {
        val app = AppContext.config.app
        HostBridge.host = app
        HostBridge.retrofit = ApiClient.retrofit
        HostBridge.path = PathProvider.instance
        // Configure PlayerEngine for native library loading
        PlayerEngine.loader = LibraryLoader

        val isDebug = AppContext.isDebug()
        val xlogCacheDir = AppContext.getContext().filesDir.absolutePath + File.separator + "xlog"
        try {
            // Debug and release builds open Xlog with different levels.
            Xlog.open(true, if (isDebug) 0 else 2, 0, xlogCacheDir, AppPaths.logDir, "bella", "")
            Log.setLogImp(Xlog())
            Xlog.setConsoleLogOpen(AppContext.isDebug())
        } catch (e: Throwable) {
            // Reported through android.util.Log because Xlog may not be set up.
            android.util.Log.e("Xlog", "init xlog failed.", e)
        }

        // The crash callbacks share the crash log file through this reference
        val crashLogFile = Ref.ObjectRef<File>()
        // This is the same crash file the async init task turns into feedback on the next launch.
        crashLogFile.element = File(AppPaths.crashDir)
        val crashParams = xcrash.j_2.a_2()
        crashParams.b = AppPaths.nativeCrashDir
        crashParams.c = CrashLogger()
        crashParams.d = m1_2(3)
        crashParams.e = u_2(crashLogFile)
        crashParams.f = androidx.camera.core.g_2(crashLogFile)
        crashParams.h = androidx.core.view.inputmethod.a_2(crashLogFile, 6)
        xcrash.j_2.a(AppContext.getContext(), crashParams)

        if (!FrescoManager.initialized) {
            q1.a_2.a = HostBridge()
            // Read total and available memory from /proc/meminfo (values are in kB)
            val pattern = Pattern.compile("([a-zA-Z]+):\\s*(\\d+)")
            // A line such as "MemTotal: 3906248 kB" gives key MemTotal and value 3906248.
            var totalMemory = 0L
            var availableMemory = 0L
            try {
                val file = RandomAccessFile("/proc/meminfo", "r")
                while (true) {
                    val line = file.readLine() ?: break
                    val matcher = pattern.matcher(line)
                    if (matcher.find()) {
                        val key: String = matcher.group(1)
                        val value: String = matcher.group(2)
                        if (key.equals("MemTotal", ignoreCase = true)) {
                            totalMemory = value.toLong()
                        } else if (key.equals("MemFree", ignoreCase = true) || key.equals("Buffers", ignoreCase = true)
                            || key.equals("Cached", ignoreCase = true) || key.equals("SwapFree", ignoreCase = true)
                        ) {
                            // Available memory is the sum of MemFree, Buffers, Cached and
                            // SwapFree.
                            availableMemory += value.toLong()
                        }
                    }
                }
                file.close()
                // Converts kB to bytes: 2000000 kB becomes 2048000000.
                totalMemory *= 1024
                availableMemory *= 1024
            } catch (e: Throwable) {
                Log.printErrStackTrace("", e, "get memory size from meminfo failed.")
            }
            // Zero or below means meminfo gave nothing usable, so JVM free memory is used, at
            // least 100000000 bytes.
            val maxMemory = if (availableMemory <= 0L) {
                Log.w("FrescoManager", "get memory size failed, use vm memory")
                Math.max(Runtime.getRuntime().freeMemory(), 100000000L)
            } else {
                availableMemory
            }
            // Capped at Int.MAX_VALUE so the pool sizes below fit in Int.
            val memory = Math.min(maxMemory, 2147483647L)
            Log.i(
                "FrescoManager",
                "fresco init with memory status : " + memory + ", " + Runtime.getRuntime().maxMemory() + ", "
                        + Runtime.getRuntime().totalMemory() + ", " + totalMemory + ", " + availableMemory
            )

            val poolConfigBuilder = z_2.a_2()
            poolConfigBuilder.b = MemoryTrimRegistry.getInstance()
            // Soft cap is half and hard cap three quarters, e.g. 2000000000 gives 1000000000 and
            // 1500000000.
            val maxSizeSoftCap = (memory / 2).toInt()
            val maxSizeHardCap = (memory / 4 * 3).toInt()
            poolConfigBuilder.a = b0_2(maxSizeSoftCap, maxSizeHardCap, SparseIntArray(0), -1)
            val poolConfig = z_2(poolConfigBuilder)
            val poolFactory = o3.a0_2(poolConfig)

            val pipelineBuilder = h3.g_2.a_2(AppContext.getContext())
            pipelineBuilder.a = androidx.emoji2.text.flatbuffer.b_2()
            pipelineBuilder.d = 1
            pipelineBuilder.c = true
            pipelineBuilder.h = true
            val diskCacheBuilder = k1.c.b_2(AppContext.getContext())
            // Disk cache limit of 41943040 bytes, that is 40 MiB.
            diskCacheBuilder.b = 41943040L
            // Created lazily under the class lock so only one registry instance exists.
            val diskTrimRegistry = synchronized(DiskTrimRegistry::class.java) {
                if (DiskTrimRegistry.instance == null) {
                    DiskTrimRegistry.instance = DiskTrimRegistry()
                }
                DiskTrimRegistry.instance
            }
            diskCacheBuilder.d = diskTrimRegistry
            pipelineBuilder.e = k1.c(diskCacheBuilder)
            pipelineBuilder.f = MemoryTrimRegistry.getInstance()
            pipelineBuilder.c = true
            pipelineBuilder.g = poolFactory
            val pipelineConfig = h3.g_2(pipelineBuilder)

            val frescoContext = AppContext.getContext()
            s3.b_2.d()
            // A second initialization only logs a warning; otherwise the flag is set now.
            if (b2.b_2.b) {
                if (q1.a_2.a.j(5)) {
                    q1.a_2.a.w(
                        b2.b_2::class.java.simpleName,
                        "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!"
                    )
                }
            } else {
                b2.b_2.b = true
            }
            c5.z_2.d = true
            // Native loading is set up only when no loader has been registered yet.
            val nativeLoaderReady = synchronized(w3.a_2::class.java) {
                w3.a_2.a != null
            }
            if (!nativeLoaderReady) {
                s3.b_2.d()
                // Use the native code initializer when present, otherwise load libraries through the system
                try {
                    // Any reflection failure falls back to registering c5.x_2 with w3.a_2.
                    NativeCodeInitializer::class.java.getMethod("init", Context::class.java)
                        .invoke(null, frescoContext)
                } catch (e: ClassNotFoundException) {
                    w3.a_2.a(c5.x_2())
                } catch (e: IllegalAccessException) {
                    w3.a_2.a(c5.x_2())
                } catch (e: InvocationTargetException) {
                    w3.a_2.a(c5.x_2())
                } catch (e: NoSuchMethodException) {
                    w3.a_2.a(c5.x_2())
                } finally {
                    s3.b_2.d()
                }
            }
            val applicationContext = frescoContext.applicationContext
            synchronized(h3.j_2::class.java) {
                if (h3.j_2.t != null && q1.a_2.a.j(5)) {
                    q1.a_2.a.w(
                        h3.j_2::class.java.simpleName,
                        "ImagePipelineFactory has already been initialized! `ImagePipelineFactory.initialize(...)` should only be called once to avoid unexpected behavior."
                    )
                }
                // Always replaces the factory; an existing one only triggers a warning.
                h3.j_2.t = h3.j_2(pipelineConfig)
            }
            s3.b_2.d()
            b2.b_2.a = b2.e_2(applicationContext)
            SimpleDraweeView.h = b2.b_2.a
            s3.b_2.d()
            s3.b_2.d()
            // Trim callbacks are registered after the pipeline exists, then the manager is marked
            // initialized.
            AppContext.getContext().registerComponentCallbacks(MemoryTrimRegistry.getInstance())
            FrescoManager.initialized = true
        }

        val context = AppContext.getContext()
        // The emoji font comes from the Google Play services font provider and is checked against
        // the bundled certificates.
        val request = FontRequest(
            "com.google.android.gms.fonts", "com.google.android.gms",
            "Noto Color Emoji Compat", R.array.com_google_android_gms_fonts_certs
        )
        // setReplaceAll makes EmojiCompat draw every emoji with this font, not only those the
        // system lacks.
        val compat = EmojiCompat.init(FontRequestEmojiCompatConfig(context, request).setReplaceAll(true))
        val provider = CompatEmojiProvider(compat)
        // Rebuilds the lookup under the class lock: the map is cleared, then every emoji and
        // variant is indexed by its unicode.
        synchronized(mc.c::class.java) {
            val manager = mc.c.e
            manager.b = provider.g()
            manager.a.clear()
            manager.d = provider
            val unicodes = ArrayList<String>(3000)
            val categoryCount = manager.b.size
            for (i in 0 until categoryCount) {
                // A category without an emoji list aborts init with an exception.
                val emojis = mc.c.e.b[i].a() ?: throw IllegalArgumentException("emojies == null")
                for (emoji in emojis) {
                    val unicode = emoji.d()
                    val variants = emoji.e()
                    mc.c.e.a.put(unicode, emoji)
                    unicodes.add(unicode)
                    for (j in 0 until variants.size) {
                        val variant = variants[j]
                        val variantUnicode = variant.d()
                        mc.c.e.a.put(variantUnicode, variant)
                        unicodes.add(variantUnicode)
                    }
                }
            }
            if (unicodes.isEmpty()) {
                throw IllegalArgumentException("Your EmojiProvider must at least have one category with at least one emoji.")
            }
            // Sorting with mc.c.f before joining decides which alternative the regex tries first.
            Collections.sort(unicodes, mc.c.f)
            // Build an alternation of all quoted emoji sequences
            val builder = StringBuilder(12000)
            for (i in 0 until unicodes.size) {
                builder.append(Pattern.quote(unicodes[i]))
                builder.append('|')
            }
            // Drops the trailing '|'; unicodes is non-empty here, so one always exists.
            val regex = builder.deleteCharAt(builder.length - 1).toString()
            // Flag 2 is Pattern.CASE_INSENSITIVE.
            mc.c.e.c_3 = Pattern.compile(regex, 2)
            Pattern.compile("($regex)+", 2)
        }
    }

    object LibraryLoader : (String) -> Unit {
        /**
         * Checks context and name before loading; an empty library name throws
         * IllegalArgumentException.
         */
        override fun invoke(lib: String) {
            val relinker = x3.f_2()
            relinker.d = androidx.activity.result.c()
            val ctx = AppContext.getContext()
            if (ctx == null) throw IllegalArgumentException("Given context is null")
            if (lib.isEmpty()) throw IllegalArgumentException("Given library is either null or empty")
            relinker.c("Beginning load of %s...", lib)
            relinker.b(ctx, lib, null)
        }
    }
}
