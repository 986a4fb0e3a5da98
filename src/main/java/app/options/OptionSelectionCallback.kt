package app.options

/**
 * The callback for handling actions for [OptionItem] selection.
 */
interface OptionSelectionCallback {

    fun onSelect(position: Int)

    fun onDeselect(position: Int)

    fun isItemEnabled(position: Int): Boolean

    fun isMultiSelect(): Boolean

    fun onItemChanged(position: Int)
}
