package callback

/**
 * Tap on one item of a list adapter; the adapter hands over the item that was tapped.
 */
interface ItemClickCallback<T> {
    fun onItemClick(data: T)
}
