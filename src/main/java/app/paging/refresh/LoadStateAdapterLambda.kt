package app.paging.refresh

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStateAdapter

/**
 * Either adapter may be null and is then skipped; refresh state is never forwarded.
 */
class LoadStateAdapterLambda(
    private val header: LoadStateAdapter<*>?,
    private val footer: LoadStateAdapter<*>?
) : (CombinedLoadStates) -> Unit {

    /**
     * Forwards the prepend state to the header and the append state to the footer, where present.
     */
    override fun invoke(states: CombinedLoadStates) {
        header?.loadState = states.prepend
        footer?.loadState = states.append
    }
}
