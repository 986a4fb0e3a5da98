package com.selrevik.video.view

import com.selrevik.video.bean.parcel.Medal

/** Worn medals first, then the higher level first; equal ones keep their order. */
class MedalComparator : Comparator<Medal> {
    override fun compare(o1: Medal, o2: Medal): Int {
        if (o1.adorn != o2.adorn) return o2.adorn.compareTo(o1.adorn)
        return o2.curLevel.compareTo(o1.curLevel)
    }
}
