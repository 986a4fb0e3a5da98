package app.options

/**
 * The layout modes for showing options.
 */
enum class LayoutMode {

    /**
     * Shows the options in a horizontal grid.
     */
    GRID_HORIZONTAL,

    /**
     * Shows the options in a vertical grid.
     */
    GRID_VERTICAL,

    /**
     * Shows the options in a list.
     */
    LIST

}
