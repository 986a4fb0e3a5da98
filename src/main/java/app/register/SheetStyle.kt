package app.register

/**
 * Chooses how a sheet is presented on screen.
 */
enum class SheetStyle {
    /**
     * Set the sheet style as normal BottomSheet.
     */
    BOTTOM_SHEET,

    /**
     * Set the sheet style as Dialog.
     */
    DIALOG
}
