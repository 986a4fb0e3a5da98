/*
 * Shows a paged list of the users a given user follows, on the same base fragment and adapter as
 * the followers screen but fed by the following flow. The id comes from "user_id" or the session
 * user, and it goes to followingUserId. The title is fixed. Row taps open the user's page, and the
 * follow button flips followState, calls updateFollow and redraws the row.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import callback.ItemClickCallback
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.FragmentSwipeListWithTopbarBinding
import com.selrevik.video.fragment.HomeStatisticsListFragment
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.FollowersAdapter
import com.selrevik.video.viewmodel.FollowersViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import app.paging.refresh.UserIdDirections
import app.prefs.SessionPref
import app.ui2.vm

class FollowingFragment :
  HomeStatisticsListFragment<User, RecyclerView.ViewHolder, FollowersAdapter, FragmentSwipeListWithTopbarBinding, FollowersViewModel>(
    R.layout.fragment_swipe_list_with_topbar,
    FragmentSwipeListWithTopbarBinding::bind,
    Fragment::vm
  ) {
  /**
   * When there are no arguments or no "user_id" key, this resolves to the session user, so the
   * screen shows the signed-in user's own following list.
   */
  private val userId by lazy {
    arguments?.getInt("user_id", SessionPref.userId) ?: SessionPref.userId
  }

  override val params get() = hashMapOf("page" to "USER_FOLLOWING")

  /**
   * The adapter gets true only when the list belongs to the signed-in user.
   */
  override fun createAdapter() = FollowersAdapter(userId == SessionPref.userId)

  override fun createPagingFlow() = viewModel.following

  private val profileViewModel by activityViewModels<ProfileViewModel>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.title.text = getString(R.string.user_following)
    viewModel.followingUserId.value = userId

    binding.back.setOnClickListener { findNavController().navigateUp() }

    pagingAdapter.onItemClick = object : ItemClickCallback<User> {
      override fun onItemClick(data: User) {
        findNavController().navigate(UserIdDirections(data.userId))
      }
    }

    // The receiver is the clicked User, so userId and followState here refer to that row. The
    // pairs 0/1 and 2/3 swap. A move to 1 or 3 sends false and a move to 0 or 2 sends true. For
    // example, state 1 becomes 0 with updateFollow(id, true).
    pagingAdapter.clickHandler = fun User.(position: Int) {
      if (this@FollowingFragment.userId == SessionPref.userId) profileViewModel.refresh()
      // userId and followState below belong to the clicked user
      when (followState) {
        0 -> {
          followState = 1
          viewModel.updateFollow(userId, false)
        }

        1 -> {
          followState = 0
          viewModel.updateFollow(userId, true)
        }

        2 -> {
          followState = 3
          viewModel.updateFollow(userId, false)
        }

        3 -> {
          followState = 2
          viewModel.updateFollow(userId, true)
        }
      }
      // Rebinds only this row to show the new followState.
      pagingAdapter.notifyItemChanged(position)
    }
  }

  /**
   * Clears the callbacks, which hold this fragment, once the adapter is torn down.
   */
  override fun onAdapterDestroy(adapter: FollowersAdapter) {
    super.onAdapterDestroy(adapter)
    adapter.onItemClick = null
    adapter.clickHandler = null
  }

  companion object {
    const val DEFAULT_INT = 0
  }
}
