/*
 * Describes a navigation through the global user action with one "user_id" integer. It builds the
 * same action and arguments as GlobalUserDirections, but it equals only another UserIdDirections
 * with the same id.
 */
package app.paging.refresh

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrevik.video.ol.R

class UserIdDirections(val userId: Int) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("user_id", userId)
        }

    override fun toString(): String {
        return "ActionGlobalUser(userId=$userId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserIdDirections) return false
        return userId == other.userId
    }

    override val actionId: Int
        get() = R.id.action_global_user


    override fun hashCode(): Int {
        return userId
    }
}
