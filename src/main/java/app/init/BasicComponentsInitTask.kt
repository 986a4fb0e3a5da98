/*
 * Sets up the app's shared components: host bindings, file logging, crash capture, the Fresco
 * image pipeline and emoji rendering. Crash capture goes through CrashRecorder, which overwrites
 * one crash note file that AsyncHighPriorityInitTask reads on the next start. LibraryLoader loads
 * native libraries through ReLinker for both PlayerEngine and xCrash. Fresco is configured only
 * once, guarded by FrescoManager.initialized. Its memory pools are sized from /proc/meminfo,
 * falling back to the VM's free memory.
 */
package app.init

import android.app.ActivityManager
import android.util.SparseIntArray
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.logging.FLog
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.cache.DefaultBitmapMemoryCacheParamsSupplier
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.imagepipeline.memory.PoolParams
import com.getkeepsafe.relinker.ReLinker
import com.vanniktech.emoji.EmojiManager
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
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import network.ApiClient
import task.InitTask
import xcrash.ICrashCallback
import xcrash.XCrash
import app.util.FileUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.util.PlayerEngine

object BasicComponentsInitTask : InitTask("BasicComponentsInitTask", true, true) {
    override fun run() {
        val app = AppContext.config.app
        HostBridge.host = app
        HostBridge.retrofit = ApiClient.retrofit
        HostBridge.path = PathProvider.instance
        // Configure PlayerEngine for native library loading
        PlayerEngine.loader = LibraryLoader

        // Xlog keeps a cache under filesDir/xlog and writes logs to AppPaths.logDir. Debug builds
        // open it at level 0 instead of 2 and echo to the console. Any failure is logged and
        // swallowed so startup goes on without file logging.
        val isDebug = AppContext.isDebug()
        val xlogCacheDir = AppContext.getContext().filesDir.absolutePath + File.separator + "xlog"
        try {
            Xlog.open(true, if (isDebug) 0 else 2, 0, xlogCacheDir, AppPaths.logDir, "bella", "")
            Log.setLogImp(Xlog())
            Xlog.setConsoleLogOpen(AppContext.isDebug())
        } catch (e: Throwable) {
            android.util.Log.e("Xlog", "init xlog failed.", e)
        }

        // The crash callbacks share the crash log file through this reference
        val crashLogFile = Ref.ObjectRef<File>()
        crashLogFile.element = File(AppPaths.crashDir)
        val crashParams = XCrash.InitParameters()
        crashParams.setLogDir(AppPaths.nativeCrashDir)
        crashParams.setLogger(CrashLogger())
        // Native libraries that xCrash needs are loaded through the same ReLinker path as the rest
        // of the app.
        crashParams.setLibLoader { LibraryLoader(it) }
        crashParams.setJavaCallback(CrashRecorder(crashLogFile, "Java crash"))
        crashParams.setNativeCallback(CrashRecorder(crashLogFile, "Native crash"))
        crashParams.setAnrCallback(CrashRecorder(crashLogFile, "Anr"))
        XCrash.init(AppContext.getContext(), crashParams)

        if (!FrescoManager.initialized) {
            FLog.setLoggingDelegate(HostBridge())
            // Read total and available memory from /proc/meminfo (values are in kB)
            val pattern = Pattern.compile("([a-zA-Z]+):\\s*(\\d+)")
            // Both totals stay 0 if the file cannot be read, which sends the code to the VM
            // fallback below.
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
                            availableMemory += value.toLong()
                        }
                    }
                }
                file.close()
                totalMemory *= 1024
                availableMemory *= 1024
            } catch (e: Throwable) {
                Log.printErrStackTrace("", e, "get memory size from meminfo failed.")
            }
            val maxMemory = if (availableMemory <= 0L) {
                Log.w("FrescoManager", "get memory size failed, use vm memory")
                // The fallback is the VM's current free heap, but never less than 100000000 bytes.
                Math.max(Runtime.getRuntime().freeMemory(), 100000000L)
            } else {
                availableMemory
            }
            // The clamp to Int.MAX_VALUE keeps the pool caps below within Int range. For example,
            // memory 1,000,000,000 gives a soft cap of 500,000,000 and a hard cap of 750,000,000.
            val memory = Math.min(maxMemory, 2147483647L)
            Log.i(
                "FrescoManager",
                "fresco init with memory status : " + memory + ", " + Runtime.getRuntime().maxMemory() + ", "
                        + Runtime.getRuntime().totalMemory() + ", " + totalMemory + ", " + availableMemory
            )

            val poolConfigBuilder = PoolConfig.newBuilder()
            poolConfigBuilder.setMemoryTrimmableRegistry(MemoryTrimRegistry.getInstance())
            val maxSizeSoftCap = (memory / 2).toInt()
            val maxSizeHardCap = (memory / 4 * 3).toInt()
            poolConfigBuilder.setBitmapPoolParams(PoolParams(maxSizeSoftCap, maxSizeHardCap, SparseIntArray(0)))
            val poolConfig = poolConfigBuilder.build()
            val poolFactory = PoolFactory(poolConfig)

            val pipelineBuilder = ImagePipelineConfig.newBuilder(AppContext.getContext())
            pipelineBuilder.setBitmapMemoryCacheParamsSupplier(
                DefaultBitmapMemoryCacheParamsSupplier(AppContext.getContext().getSystemService(ActivityManager::class.java))
            )
            // Java heap memory chunks, so no native code is needed.
            pipelineBuilder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            // Downsampling lets large images be scaled down while they are decoded instead of
            // after.
            pipelineBuilder.setDownsampleEnabled(true)
            pipelineBuilder.experiment().setNativeCodeDisabled(true)
            val diskCacheBuilder = DiskCacheConfig.newBuilder(AppContext.getContext())
            diskCacheBuilder.setMaxCacheSize(41943040L)
            // The disk trim registry is created lazily under its class lock, so concurrent callers
            // share one instance.
            val diskTrimRegistry = synchronized(DiskTrimRegistry::class.java) {
                if (DiskTrimRegistry.instance == null) {
                    DiskTrimRegistry.instance = DiskTrimRegistry()
                }
                DiskTrimRegistry.instance
            }
            diskCacheBuilder.setDiskTrimmableRegistry(diskTrimRegistry!!)
            pipelineBuilder.setMainDiskCacheConfig(diskCacheBuilder.build())
            pipelineBuilder.setMemoryTrimmableRegistry(MemoryTrimRegistry.getInstance())
            pipelineBuilder.setPoolFactory(poolFactory)
            val pipelineConfig = pipelineBuilder.build()

            val frescoContext = AppContext.getContext()
            // Sets up the native loader (falling back to System.loadLibrary), the image pipeline
            // factory and the drawee controller supplier; a second call only logs a warning.
            Fresco.initialize(frescoContext, pipelineConfig)
            // Registering the registry for component callbacks lets it pass system memory-pressure
            // signals on to Fresco's pools and caches.
            AppContext.getContext().registerComponentCallbacks(MemoryTrimRegistry.getInstance())
            FrescoManager.initialized = true
        }

        val context = AppContext.getContext()
        val request = FontRequest(
            "com.google.android.gms.fonts", "com.google.android.gms",
            "Noto Color Emoji Compat", R.array.com_google_android_gms_fonts_certs
        )
        // The emoji font is fetched as a downloadable font from the Play services font provider.
        // setReplaceAll(true) draws every emoji with that font, even ones the system font already
        // has. The wrapper provider hands this EmojiCompat to EmojiManager.
        val compat = EmojiCompat.init(FontRequestEmojiCompatConfig(context, request).setReplaceAll(true))
        val provider = CompatEmojiProvider(compat)
        EmojiManager.install(provider)
    }

    /**
     * Notes a crash of the given kind, with its time, in the crash file that the next start turns
     * into feedback.
     */
    class CrashRecorder(private val crashLogFile: Ref.ObjectRef<File>, private val kind: String) : ICrashCallback {
        override fun onCrash(logPath: String?, emergency: String?) {
            // The timestamp always uses a fixed +08:00 offset, whatever the device time zone.
            val time = SimpleDateFormat("yyyyMMdd-HH:mm:ss", Locale.getDefault())
                .apply { timeZone = TimeZone.getTimeZone("GMT+08:00") }
                .format(Date())
            try {
                FileUtils.ensureFile(crashLogFile.element)
                // writeText replaces the file's contents, so only the most recent crash is kept. A
                // write failure is only logged, so the crash handler itself does not throw.
                crashLogFile.element.writeText("$kind[$time].")
            } catch (e: Exception) {
                Log.printErrStackTrace("xcrash", e, "record crash failed.")
            }
        }
    }

    /**
     * Loads a native library by name through ReLinker and logs ReLinker's messages to xlog. It
     * throws IllegalArgumentException when there is no context or the name is empty.
     */
    object LibraryLoader : (String) -> Unit {
        override fun invoke(lib: String) {
            val relinker = ReLinker.log { message -> Log.i("ReLinker", message) }
            val ctx = AppContext.getContext()
            if (ctx == null) throw IllegalArgumentException("Given context is null")
            if (lib.isEmpty()) throw IllegalArgumentException("Given library is either null or empty")
            relinker.loadLibrary(ctx, lib)
        }
    }
}
