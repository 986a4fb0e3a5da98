/*
 * A shared replacement function for Regex.replace that turns every match into a single newline.
 */
package app.ui2

import kotlin.text.MatchResult

class LineBreakReplacer private constructor() : (MatchResult) -> CharSequence {
    override operator fun invoke(p1: MatchResult): CharSequence {
        return StringBuilder().append('\n')
    }

    companion object {
        val instance = LineBreakReplacer()
    }
}
