package app.options

/**
 * The option item to show in the options sheet.
 */
class OptionItem {
    /**
     * The text to show.
     */
    var text: String? = null

    /**
     * Leaves text null, so readers of text must handle an option without one.
     */
    constructor()

    constructor(text: String) {
        this.text = text
    }
}
