/*
 * Describes a navigation to the global user destination with a single "user_id" integer argument;
 * two instances are equal, and hash alike, when their ids match.
 */
package app.paging.refresh

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrevik.video.ol.R

class GlobalUserDirections(val userId: Int) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("user_id", userId)
        }

    override fun toString(): String {
        return "ActionGlobalUser(userId=$userId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another GlobalUserDirections can be equal, so a UserIdDirections with the same
        // action and id is not.
        if (other !is GlobalUserDirections) return false
        return userId == other.userId
    }

    override val actionId: Int
        get() = R.id.action_global_user


    override fun hashCode(): Int {
        return userId
    }
}
