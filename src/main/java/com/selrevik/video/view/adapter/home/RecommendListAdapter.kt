/*
 * Supplies ViewPager2 with one RecommendListFragment per entry in channels, handing each fragment
 * its Channel as a parcelable argument under the "channel" key. The page count is read straight
 * from the list, so the list must hold every channel before the pager asks for pages.
 */
package com.selrevik.video.view.adapter.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.fragment.home.RecommendListFragment
import com.tencent.mars.xlog.Log

class RecommendListAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    val channels = ArrayList<Channel>()

    /**
     * FragmentStateAdapter calls this only for positions without an existing fragment, and
     * position must be below channels.size or the list lookup throws.
     */
    override fun createFragment(position: Int): Fragment {
        val channel = channels[position]
        Log.d(TAG, "create recommend list fragment : $channel")
        val fragment = RecommendListFragment()
        val bundle = Bundle()
        bundle.putParcelable("channel", channel)
        fragment.arguments = bundle
        return fragment
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    companion object {
        private const val TAG = "RecommendListAdapter"
    }
}
