/*
 * Describes a navigation through the medal action, carrying one user id under the "user_id" key;
 * instances compare and hash by that id alone.
 */
package app.paging.refresh

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrevik.video.ol.R

class MedalDirections(val userId: Int) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("user_id", userId)
        }

    override fun toString(): String {
        return "ActionMedal(userId=$userId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MedalDirections) return false
        return userId == other.userId
    }

    override val actionId: Int
        get() = R.id.action_medal


    /**
     * Returning the id as the hash keeps equal instances hashing alike.
     */
    override fun hashCode(): Int {
        return userId
    }
}
