package com.selrevik.video.view.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selrevik.video.bean.parcel.Episode

/** The pages of the episode download sheet: [pages] holds the episodes of each page (50 a page). */
class EpDownloadAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    val pages = mutableListOf<ArrayList<Episode>>()

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = EpDownloadFragment().apply {
        arguments = Bundle().apply {
            putParcelableArrayList(EpDownloadFragment.EPISODES, pages[position])
        }
    }
}
