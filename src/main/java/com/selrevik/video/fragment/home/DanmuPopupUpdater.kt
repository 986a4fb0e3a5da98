package com.selrevik.video.fragment.home

/**
 * Keeps no state of its own and acts on whichever popup binding the fragment holds at the time of
 * each call.
 */
class DanmuPopupUpdater(private val fragment: PlayerDetailFragment) {

    // Marks only the option matching the given value as activated; unknown values change nothing.
    fun update(i: Int) {
        // Read once per call, so all twelve writes in a branch go to the same binding object.
        val binding = fragment.danmuPopupView
        // Values must match the whole Int exactly, so a value with extra high bits misses every
        // branch. For example, 0xFFFFFFFF is -1 as an Int, which is not 0xFFFFFF (16777215), so it
        // falls to else.
        when (i) {
            // Every branch writes all twelve flags, not just the new one, so the earlier selection
            // is cleared without the class tracking it. Adding an option means a new line in each
            // branch plus a branch of its own.
            0xFFFFFF -> {
                binding.m.isActivated = true
                binding.l.isActivated = false
                binding.n.isActivated = false
                binding.g.isActivated = false
                binding.c.isActivated = false
                binding.j.isActivated = false
                binding.h.isActivated = false
                binding.d.isActivated = false
                binding.i.isActivated = false
                binding.k.isActivated = false
                binding.e.isActivated = false
                binding.f.isActivated = false
            }
            // The case values are all distinct, so branch order does not matter. Which view a
            // value activates does not follow the order of the flag lines; the single true line in
            // each branch is the mapping.
            0x927939 -> {
                binding.m.isActivated = false
                binding.l.isActivated = false
                binding.n.isActivated = false
                binding.g.isActivated = false
                binding.c.isActivated = false
                binding.j.isActivated = false
                binding.h.isActivated = false
                binding.d.isActivated = false
                binding.i.isActivated = false
                binding.k.isActivated = false
                binding.e.isActivated = false
                binding.f.isActivated = true
            }
            0x84C0CB -> {
                binding.m.isActivated = false
                binding.l.isActivated = false
                binding.n.isActivated = false
                binding.g.isActivated = false
                binding.c.isActivated = false
                binding.j.isActivated = false
                binding.h.isActivated = false
                binding.d.isActivated = false
                binding.i.isActivated = false
                binding.k.isActivated = false
                binding.e.isActivated = true
                binding.f.isActivated = false
            }
            0x683A7B -> {
                binding.m.isActivated = false
                binding.l.isActivated = false
                binding.n.isActivated = false
                binding.g.isActivated = false
                binding.c.isActivated = false
                binding.j.isActivated = false
                binding.h.isActivated = false
                binding.d.isActivated = false
                binding.i.isActivated = false
                binding.k.isActivated = true
                binding.e.isActivated = false
                binding.f.isActivated = false
            }
            0xF0AB2A -> {
                binding.m.isActivated = false
                binding.l.isActivated = false
                binding.n.isActivated = false
                binding.g.isActivated = false
                binding.c.isActivated = false
                binding.j.isActivated = false
                binding.h.isActivated = false
                binding.d.isActivated = false
                binding.i.isActivated = true
                binding.k.isActivated = false
                binding.e.isActivated = false
                binding.f.isActivated = false
            }
            0x90C320 -> {
                binding.m.isActivated = false
                binding.l.isActivated = false
                binding.n.isActivated = false
                binding.g.isActivated = false
                binding.c.isActivated = false
                binding.j.isActivated = false
                binding.h.isActivated = true
                binding.d.isActivated = false
                binding.i.isActivated = false
                binding.k.isActivated = false
                binding.e.isActivated = false
                binding.f.isActivated = false
            }
            0xFEF102 -> {
                binding.m.isActivated = false
                binding.l.isActivated = false
                binding.n.isActivated = true
                binding.g.isActivated = false
                binding.c.isActivated = false
                binding.j.isActivated = false
                binding.h.isActivated = false
                binding.d.isActivated = false
                binding.i.isActivated = false
                binding.k.isActivated = false
                binding.e.isActivated = false
                binding.f.isActivated = false
            }
            0xE70012 -> {
                binding.m.isActivated = false
                binding.l.isActivated = true
                binding.n.isActivated = false
                binding.g.isActivated = false
                binding.c.isActivated = false
                binding.j.isActivated = false
                binding.h.isActivated = false
                binding.d.isActivated = false
                binding.i.isActivated = false
                binding.k.isActivated = false
                binding.e.isActivated = false
                binding.f.isActivated = false
            }
            0xE2027F -> {
                binding.m.isActivated = false
                binding.l.isActivated = false
                binding.n.isActivated = false
                binding.g.isActivated = false
                binding.c.isActivated = false
                binding.j.isActivated = true
                binding.h.isActivated = false
                binding.d.isActivated = false
                binding.i.isActivated = false
                binding.k.isActivated = false
                binding.e.isActivated = false
                binding.f.isActivated = false
            }
            0x2E72 -> {
                binding.m.isActivated = false
                binding.l.isActivated = false
                binding.n.isActivated = false
                binding.g.isActivated = false
                binding.c.isActivated = false
                binding.j.isActivated = false
                binding.h.isActivated = false
                binding.d.isActivated = true
                binding.i.isActivated = false
                binding.k.isActivated = false
                binding.e.isActivated = false
                binding.f.isActivated = false
            }
            0xA0EA -> {
                binding.m.isActivated = false
                binding.l.isActivated = false
                binding.n.isActivated = false
                binding.g.isActivated = false
                binding.c.isActivated = true
                binding.j.isActivated = false
                binding.h.isActivated = false
                binding.d.isActivated = false
                binding.i.isActivated = false
                binding.k.isActivated = false
                binding.e.isActivated = false
                binding.f.isActivated = false
            }
            0x9843 -> {
                binding.m.isActivated = false
                binding.l.isActivated = false
                binding.n.isActivated = false
                binding.g.isActivated = true
                binding.c.isActivated = false
                binding.j.isActivated = false
                binding.h.isActivated = false
                binding.d.isActivated = false
                binding.i.isActivated = false
                binding.k.isActivated = false
                binding.e.isActivated = false
                binding.f.isActivated = false
            }
            else -> {
                // No flag is written here, so after an unmatched value the views keep whatever
                // state the last matched call left.
                PlayerDetailFragment.INITIAL_INDEX
            }
        }
    }
}
