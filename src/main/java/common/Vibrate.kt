package common

import android.content.Context
import android.os.Vibrator

/**
 * One 300 ms pulse; nothing happens without a vibrator.
 */
fun Context.vibrate() {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
    if (vibrator.hasVibrator()) vibrator.vibrate(300L)
}
