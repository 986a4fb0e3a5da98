/*
 * Highlights the one swatch in the fragment's bullet-comment colour popup that matches a given
 * colour value by setting Android's activated state on each of twelve swatch views. The single
 * class holds a PlayerDetailFragment and reads that fragment's danmuPopupView binding on every
 * call rather than caching it. Each branch of the when statement assigns all twelve views, so a
 * call fully replaces the previous highlight and callers need not clear anything first or call in
 * any particular order.
 */
package com.selrevik.video.fragment.home

/**
 * Holds only the fragment reference; all view state it changes lives in the popup binding owned by
 * that fragment.
 */
class DanmuPopupUpdater(private val fragment: PlayerDetailFragment) {

    // Marks only the option matching the given value as activated; unknown values change nothing.
    fun update(i: Int) {
        // The binding is looked up on each call, so this reflects whatever popup view the fragment
        // currently exposes instead of one captured when the updater was built.
        val binding = fragment.danmuPopupView
        // Matching is exact Int equality against twelve distinct literals, one per swatch, so each
        // known value maps to exactly one activated view.
        when (i) {
            // Every branch sets all twelve views explicitly; if a thirteenth swatch is added, it
            // must be written into every branch, or it keeps a stale activated state after the
            // selection moves elsewhere.
            0xFFFFFF -> {
                // Setting isActivated to true lets a state-list drawable or selector on the swatch
                // show it as chosen; the other eleven are set false so only one appears selected.
                binding.danmuColorWhite.isActivated = true
                binding.danmuColorRed.isActivated = false
                binding.danmuColorYellow.isActivated = false
                binding.danmuColorGreenDark.isActivated = false
                binding.danmuColorBlue.isActivated = false
                binding.danmuColorPink.isActivated = false
                binding.danmuColorGreenLight.isActivated = false
                binding.danmuColorBlueDark.isActivated = false
                binding.danmuColorOrange.isActivated = false
                binding.danmuColorPurple.isActivated = false
                binding.danmuColorBlueLight.isActivated = false
                // For 0xFFFFFF, the trace ends with danmuColorWhite true and the other eleven
                // false, whatever they were before the call.
                binding.danmuColorBrown.isActivated = false
            }
            // This value activates only danmuColorBrown, the last view in the list, while the
            // preceding eleven are cleared.
            0x927939 -> {
                binding.danmuColorWhite.isActivated = false
                binding.danmuColorRed.isActivated = false
                binding.danmuColorYellow.isActivated = false
                binding.danmuColorGreenDark.isActivated = false
                binding.danmuColorBlue.isActivated = false
                binding.danmuColorPink.isActivated = false
                binding.danmuColorGreenLight.isActivated = false
                binding.danmuColorBlueDark.isActivated = false
                binding.danmuColorOrange.isActivated = false
                binding.danmuColorPurple.isActivated = false
                binding.danmuColorBlueLight.isActivated = false
                // Brown is the only true assignment in this branch; the order of the twelve
                // assignments does not matter, since each targets a different view.
                binding.danmuColorBrown.isActivated = true
            }
            // For 0x84C0CB, only danmuColorBlueLight ends activated.
            0x84C0CB -> {
                binding.danmuColorWhite.isActivated = false
                binding.danmuColorRed.isActivated = false
                binding.danmuColorYellow.isActivated = false
                binding.danmuColorGreenDark.isActivated = false
                binding.danmuColorBlue.isActivated = false
                binding.danmuColorPink.isActivated = false
                binding.danmuColorGreenLight.isActivated = false
                binding.danmuColorBlueDark.isActivated = false
                binding.danmuColorOrange.isActivated = false
                binding.danmuColorPurple.isActivated = false
                binding.danmuColorBlueLight.isActivated = true
                binding.danmuColorBrown.isActivated = false
            }
            // For 0x683A7B, only danmuColorPurple ends activated.
            0x683A7B -> {
                binding.danmuColorWhite.isActivated = false
                binding.danmuColorRed.isActivated = false
                binding.danmuColorYellow.isActivated = false
                binding.danmuColorGreenDark.isActivated = false
                binding.danmuColorBlue.isActivated = false
                binding.danmuColorPink.isActivated = false
                binding.danmuColorGreenLight.isActivated = false
                binding.danmuColorBlueDark.isActivated = false
                binding.danmuColorOrange.isActivated = false
                binding.danmuColorPurple.isActivated = true
                binding.danmuColorBlueLight.isActivated = false
                binding.danmuColorBrown.isActivated = false
            }
            // For 0xF0AB2A, only danmuColorOrange ends activated.
            0xF0AB2A -> {
                binding.danmuColorWhite.isActivated = false
                binding.danmuColorRed.isActivated = false
                binding.danmuColorYellow.isActivated = false
                binding.danmuColorGreenDark.isActivated = false
                binding.danmuColorBlue.isActivated = false
                binding.danmuColorPink.isActivated = false
                binding.danmuColorGreenLight.isActivated = false
                binding.danmuColorBlueDark.isActivated = false
                binding.danmuColorOrange.isActivated = true
                binding.danmuColorPurple.isActivated = false
                binding.danmuColorBlueLight.isActivated = false
                binding.danmuColorBrown.isActivated = false
            }
            // For 0x90C320, only danmuColorGreenLight ends activated.
            0x90C320 -> {
                binding.danmuColorWhite.isActivated = false
                binding.danmuColorRed.isActivated = false
                binding.danmuColorYellow.isActivated = false
                binding.danmuColorGreenDark.isActivated = false
                binding.danmuColorBlue.isActivated = false
                binding.danmuColorPink.isActivated = false
                binding.danmuColorGreenLight.isActivated = true
                binding.danmuColorBlueDark.isActivated = false
                binding.danmuColorOrange.isActivated = false
                binding.danmuColorPurple.isActivated = false
                binding.danmuColorBlueLight.isActivated = false
                binding.danmuColorBrown.isActivated = false
            }
            // For 0xFEF102, only danmuColorYellow ends activated.
            0xFEF102 -> {
                binding.danmuColorWhite.isActivated = false
                binding.danmuColorRed.isActivated = false
                binding.danmuColorYellow.isActivated = true
                binding.danmuColorGreenDark.isActivated = false
                binding.danmuColorBlue.isActivated = false
                binding.danmuColorPink.isActivated = false
                binding.danmuColorGreenLight.isActivated = false
                binding.danmuColorBlueDark.isActivated = false
                binding.danmuColorOrange.isActivated = false
                binding.danmuColorPurple.isActivated = false
                binding.danmuColorBlueLight.isActivated = false
                binding.danmuColorBrown.isActivated = false
            }
            // Example: update(0xE70012) sets danmuColorRed true and the remaining eleven swatches
            // false, so a previous white selection is cleared in the same call.
            0xE70012 -> {
                binding.danmuColorWhite.isActivated = false
                binding.danmuColorRed.isActivated = true
                binding.danmuColorYellow.isActivated = false
                binding.danmuColorGreenDark.isActivated = false
                binding.danmuColorBlue.isActivated = false
                binding.danmuColorPink.isActivated = false
                binding.danmuColorGreenLight.isActivated = false
                binding.danmuColorBlueDark.isActivated = false
                binding.danmuColorOrange.isActivated = false
                binding.danmuColorPurple.isActivated = false
                binding.danmuColorBlueLight.isActivated = false
                binding.danmuColorBrown.isActivated = false
            }
            // For 0xE2027F, only danmuColorPink ends activated.
            0xE2027F -> {
                binding.danmuColorWhite.isActivated = false
                binding.danmuColorRed.isActivated = false
                binding.danmuColorYellow.isActivated = false
                binding.danmuColorGreenDark.isActivated = false
                binding.danmuColorBlue.isActivated = false
                binding.danmuColorPink.isActivated = true
                binding.danmuColorGreenLight.isActivated = false
                binding.danmuColorBlueDark.isActivated = false
                binding.danmuColorOrange.isActivated = false
                binding.danmuColorPurple.isActivated = false
                binding.danmuColorBlueLight.isActivated = false
                binding.danmuColorBrown.isActivated = false
            }
            // This literal is written with four hex digits, so it equals the Int 0x002E72 and must
            // be passed in exactly that value to reach danmuColorBlueDark.
            0x2E72 -> {
                binding.danmuColorWhite.isActivated = false
                binding.danmuColorRed.isActivated = false
                binding.danmuColorYellow.isActivated = false
                binding.danmuColorGreenDark.isActivated = false
                binding.danmuColorBlue.isActivated = false
                binding.danmuColorPink.isActivated = false
                binding.danmuColorGreenLight.isActivated = false
                binding.danmuColorBlueDark.isActivated = true
                binding.danmuColorOrange.isActivated = false
                binding.danmuColorPurple.isActivated = false
                binding.danmuColorBlueLight.isActivated = false
                binding.danmuColorBrown.isActivated = false
            }
            // As with the branch above, 0xA0EA is the Int 0x00A0EA, and only that exact value
            // activates danmuColorBlue.
            0xA0EA -> {
                binding.danmuColorWhite.isActivated = false
                binding.danmuColorRed.isActivated = false
                binding.danmuColorYellow.isActivated = false
                binding.danmuColorGreenDark.isActivated = false
                binding.danmuColorBlue.isActivated = true
                binding.danmuColorPink.isActivated = false
                binding.danmuColorGreenLight.isActivated = false
                binding.danmuColorBlueDark.isActivated = false
                binding.danmuColorOrange.isActivated = false
                binding.danmuColorPurple.isActivated = false
                binding.danmuColorBlueLight.isActivated = false
                binding.danmuColorBrown.isActivated = false
            }
            // For 0x9843, the Int 0x009843, only danmuColorGreenDark ends activated, which
            // completes the twelve swatches.
            0x9843 -> {
                binding.danmuColorWhite.isActivated = false
                binding.danmuColorRed.isActivated = false
                binding.danmuColorYellow.isActivated = false
                binding.danmuColorGreenDark.isActivated = true
                binding.danmuColorBlue.isActivated = false
                binding.danmuColorPink.isActivated = false
                binding.danmuColorGreenLight.isActivated = false
                binding.danmuColorBlueDark.isActivated = false
                binding.danmuColorOrange.isActivated = false
                binding.danmuColorPurple.isActivated = false
                binding.danmuColorBlueLight.isActivated = false
                binding.danmuColorBrown.isActivated = false
            }
            else -> {
                // Values with any bits above the low 24 set, such as 0xFFFFFFFF (which is -1 as an
                // Int), fail the exact comparisons and land here, which assigns no view.
                PlayerDetailFragment.INITIAL_INDEX
            }
        }
    }
}
