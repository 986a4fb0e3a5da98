/*
 * Bundles crash-log callbacks, a timestamp helper and camera launching into one singleton. Every
 * logging override sends its message and throwable to the error log under the "xcrash" tag.
 * openCamera configures a SimpleCameraX builder, wires in the permission listeners and image
 * engine, and then starts the capture screen for the given fragment.
 */
package app.ui

import androidx.fragment.app.Fragment
import com.luck.lib.camerax.SimpleCameraX
import com.luck.picture.lib.interfaces.OnCameraInterceptListener
import com.tencent.mars.xlog.Log
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ua.PermissionDeniedListener
import ua.PermissionUtils
import z4.lb_2

object CameraPermissionHandler : z1_2, com.google.gson.internal.j_2<Any?>, xcrash.f_2, OnCameraInterceptListener {
    @JvmField
    val removedTask = ld.t_2("REMOVED_TASK")
    @JvmField
    val closedEmpty = ld.t_2("CLOSED_EMPTY")

    @JvmStatic
    fun currentTimeStamp(): String {
        val d: Date = Date(System.currentTimeMillis())
        // The pattern gives the date as year, month and day, then a dash, then 24-hour time with
        // seconds.
        val format: DateFormat = SimpleDateFormat("yyyyMMdd-HH:mm:ss", Locale.getDefault())
        // Pinning the zone to GMT+08:00 makes the stamp independent of the device's own time zone
        // setting.
        format.timeZone = TimeZone.getTimeZone("GMT+08:00")
        return format.format(d)
    }

    override fun a(message: String?, throwable: Throwable?) {
        Log.printErrStackTrace("xcrash", throwable, message)
    }

    override fun b(): Any? {
        val instance = b2_2.a
        return lb_2.b.b().e()
    }

    override fun c(message: String?, e: Exception?) {
        Log.printErrStackTrace("xcrash", e, message)
    }

    override fun d(message: String?, e: Exception?) {
        Log.printErrStackTrace("xcrash", e, message)
    }

    override fun e(message: String?) {
        Log.e("xcrash", message)
    }

    override fun f(): Any? {
        return ArrayList<Any?>()
    }

    override fun openCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {
        val cameraX = SimpleCameraX.of()
        cameraX.setCameraMode(cameraMode)
        cameraX.setVideoFrameRate(25) // 视频帧率
        // 3 * 1024 * 1024 gives 3,145,728 bits per second.
        cameraX.setVideoBitRate(3 * 1024 * 1024) // 视频比特率
        cameraX.isDisplayRecordChangeTime(true) // 是否显示录制时间
        cameraX.isManualFocusCameraPreview(true) // 是否开启手动对焦功能
        cameraX.isZoomCameraPreview(true) // 是否开启缩放功能
        // Throws if the fragment is not attached to a context
        fragment.requireContext()
        cameraX.setOutputPathDir(PermissionUtils.getCameraOutputPath())
        cameraX.setPermissionDeniedListener(PermissionDeniedListener())
        // The shared ProxyCacheLogger object shows and removes the explanation view while the
        // camera screen asks for a permission.
        cameraX.setPermissionDescriptionListener(ProxyCacheLogger)
        cameraX.setImageEngine(androidx.activity.result.c())
        // requireActivity throws if the fragment is not attached to an activity, and requestCode
        // identifies this launch.
        cameraX.start(
            fragment.requireActivity(),
            fragment, requestCode
        ) // 跳转到CameraX自定义页面
    }
}
