/*
 * Describes a navigation to search with optional text, a source page name and a category id; all
 * three decide equality and hashing.
 */
package app.paging.refresh

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrevik.video.ol.R

class SearchDirections(
    val searchText: String?,
    val sourcePage: String,
    val catId: Int
) : NavDirections {
    override val actionId: Int = R.id.action_to_search

    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("cat_id", catId)
            putString("search_text", searchText)
            putString("source_page", sourcePage)
        }


    override fun hashCode(): Int {
        // A null text hashes as 0. For example, null text, a page hash of 5 and a catId of 2 give
        // 31*(31*0+5)+2 = 157.
        var result = searchText?.hashCode() ?: 0
        result = 31 * result + sourcePage.hashCode()
        result = 31 * result + catId
        return result
    }

    override fun toString(): String =
        "ActionToSearch(searchText=${searchText}, sourcePage=${sourcePage}, catId=$catId)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // If other is not a SearchDirections, the safe casts yield null, and because sourcePage is
        // never null the result is false.
        return searchText == (other as? SearchDirections)?.searchText
                && sourcePage == (other as? SearchDirections)?.sourcePage
                && catId == (other as? SearchDirections)?.catId
    }
}
