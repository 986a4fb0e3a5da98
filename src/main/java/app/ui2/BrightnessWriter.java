/*
 * Runnable that writes one system brightness level on the settings thread of
 * BrightnessUtil.setSystemBrightness. It repeats the 0–255 range check, so an instance built
 * directly with 300 does nothing. A missing setting or a SecurityException is logged and dropped,
 * leaving brightness unchanged.
 */
package app.ui2;

import android.content.Context;
import android.provider.Settings;

import com.tencent.mars.xlog.Log;

public final class BrightnessWriter
        implements Runnable {

    public final Context context;
    public final int brightness;

    public BrightnessWriter(Context context, int brightness) {
        this.context = context;
        this.brightness = brightness;
    }

    @Override
    public final void run() {
        Context context = this.context;
        int brightness = this.brightness;
        if (brightness < 0 || brightness > 255) {
            return;
        }

        try {
            //自动获取屏幕亮度的模式
            int mode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);

            //手动调整亮度下，才能修改屏幕亮度。
            if (mode == 0) {
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, brightness);
            }
        } catch (Settings.SettingNotFoundException | SecurityException e) {
            Log.e("VideoViewUtil", "setSystemBrightness error: " + e.getMessage());
        }
    }
}
