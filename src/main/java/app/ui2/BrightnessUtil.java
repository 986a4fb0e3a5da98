/*
 * Helpers for screen brightness: they read and switch the system brightness mode, read the system
 * level, and set brightness either system-wide or for one Activity window. System level writes do
 * not run on the caller's thread. setSystemBrightness lazily starts a shared background looper
 * through initHandler and posts a BrightnessWriter to it. Failures from a missing setting or from
 * lacking write permission are logged and turned into return values instead of being thrown.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.view.WindowManager;

import com.tencent.mars.xlog.Log;

public final class BrightnessUtil {
    /**
     * Shared background handler, null until initHandler runs; system brightness writes are queued
     * on it and run in post order.
     */
    public static Handler handler;

    /**
     * 制定指定改变亮度模式
     *
     * @param context 上下文。
     * @param mode    要修改的亮度模式。0为手动调节，1为自动调节。
     */
    public static boolean changeBrightnessMode(Context context, int mode) {
        // Only switches between the two mode values. A write happens only when the current mode
        // differs from a requested 0 or 1. So current 1 with mode 0 writes 0 and returns true,
        // while current 0 with mode 0, or any mode other than 0 and 1, returns false with no
        // write.
        boolean flag = false;
        try {
            int brightnessMode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (brightnessMode == 1 && mode == 0) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
                flag = true;
            } else if (brightnessMode == 0 && mode == 1) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
                flag = true;
            }
        } catch (Settings.SettingNotFoundException | SecurityException e) {
            Log.e("VideoViewUtil", "changeBrightnessMode error: " + e.getMessage());
        }
        return flag;
    }

    public static void initHandler() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("system-settings");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * 获取系统当前亮度值
     *
     * @param context 上下文
     * @return 当前系统亮度的值
     */
    public static int getSystemBrightness(Context context) {
        int systemBrightness = 0;
        try {
            //自动获取屏幕亮度的模式
            Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);

            systemBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException | SecurityException e) {
            Log.e("VideoViewUtil", "getSystemBrightness error: " + e.getMessage());
        }

        return systemBrightness;
    }

    public static int getSystemBrightnessMode(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException | SecurityException e) {
            Log.e("VideoViewUtil", "getSystemBrightnessMode error: " + e.getMessage());
        }
        // -1 marks a failed read, set apart from the valid modes 0 and 1.
        return -1;
    }

    /**
     * 修改系统亮度
     *
     * @param context    上下文
     * @param brightness 要修改到的亮度值
     */
    public static void setSystemBrightness(Context context, int brightness) {
        if (brightness < 0 || brightness > 255) {
            return;
        }

        initHandler();

        // Returns before the write happens; BrightnessWriter checks the mode later on the
        // background thread.
        handler.post(new BrightnessWriter(context, brightness));
    }

    /**
     * 设置当前Activity窗口亮度，并只针对当前窗口。App退出后依然为系统默认亮度。
     *
     * @param activity   当前窗口的Activity
     * @param brightness 要修改到的亮度值
     */
    public static void setWindowBrightness(Activity activity, float brightness) {
        //[0,1]
        if (brightness < 0 || brightness > 1) {
            return;
        }

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        params.screenBrightness = Math.min(Math.max(brightness, 0), 1);
        activity.getWindow().setAttributes(params);
    }
}
