/*
 * Callback for a SpeedChoice plus configurable flag, returning a Boolean.
 */
package player

import com.selrevik.video.bean.parcel.SpeedChoice

interface SpeedListener {
    fun onSpeedChanged(choice: SpeedChoice, configurable: Boolean): Boolean
}
