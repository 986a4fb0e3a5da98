package com.selrevik.video.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages of the user page: one, the user's stories, for the page's user. */
class UserPagerAdapter(
    private val fragment: UserFragment,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = 1

    override fun createFragment(position: Int): Fragment = UserStory().apply {
        arguments = fragment.arguments
    }
}
