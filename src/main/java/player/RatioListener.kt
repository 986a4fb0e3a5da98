/*
 * Single-method callback receiving the selected RatioChoice on each change.
 */
package player

import com.selrevik.video.bean.parcel.RatioChoice

interface RatioListener {
    fun onRatioChanged(choice: RatioChoice)
}
