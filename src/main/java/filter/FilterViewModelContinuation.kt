/*
 * Lets a suspending call load the wrapped FilterViewModel's filters with a null argument and
 * return its result.
 */
package filter

import com.selrevik.video.viewmodel.filter.FilterViewModel

class FilterViewModelContinuation(private val model: FilterViewModel) {
    suspend fun invokeSuspend(): Any? {
        return model.loadFilters(null)
    }
}
