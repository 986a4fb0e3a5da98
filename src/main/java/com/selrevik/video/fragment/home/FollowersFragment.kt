/*
 * Shows a paged list of the users following a given user, built on the shared list fragment with
 * the followers flow from FollowersViewModel. The target id comes from the "user_id" argument,
 * falling back to the session user. It decides the title prefix and the adapter's own-list flag,
 * and onViewCreated passes it to followersUserId. Tapping a row opens that user's page, and the
 * follow button flips the row's state, reports it through updateFollow and redraws the row.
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

class FollowersFragment : HomeStatisticsListFragment<User, RecyclerView.ViewHolder, FollowersAdapter, FragmentSwipeListWithTopbarBinding, FollowersViewModel>(
  R.layout.fragment_swipe_list_with_topbar,
  FragmentSwipeListWithTopbarBinding::bind,
  Fragment::vm
) {

  /**
   * This is read once, on first access, and it falls back to the session user when there is no
   * arguments bundle or no "user_id" key.
   */
  private val userId by lazy {
    arguments?.getInt(
      "user_id",
      SessionPref.userId
    ) ?: SessionPref.userId
  }

  override val params get() = hashMapOf("page" to "USER_FOLLOWERS")

  override fun createAdapter() = FollowersAdapter(userId == SessionPref.userId)

  override fun createPagingFlow() = viewModel.followers

  private val profileViewModel by activityViewModels<ProfileViewModel>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.title.text = if (SessionPref.userId == userId) {
      "我的" + getString(R.string.user_followers)
    } else {
      "TA的" + getString(R.string.user_followers)
    }

    viewModel.followersUserId.value = userId
    binding.back.setOnClickListener(::onClick)
    pagingAdapter.onItemClick = object : ItemClickCallback<User> {
      override fun onItemClick(data: User) {
        findNavController().navigate(UserIdDirections(data.userId))
      }
    }

    // The receiver is the clicked row's User. Its followState flips in pairs, 0 to 1 and 2 to 3,
    // and back again. Moving to 1 or 3 sends updateFollow(id, false), and moving to 0 or 2 sends
    // true. For example, state 2 becomes 3 and the call carries false.
    pagingAdapter.clickHandler = fun User.(position: Int) {
      // The activity-scoped profile model is refreshed only when the list belongs to the signed-in
      // user.
      if (this@FollowersFragment.userId == SessionPref.userId) profileViewModel.refresh()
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
      // The local state change is not visible until the row is rebound, so only this position is
      // redrawn.
      pagingAdapter.notifyItemChanged(position)
    }
  }

  private fun onClick(view: View) {
    findNavController().navigateUp()
  }

  /**
   * Both callbacks capture this fragment, so they are cleared here so that the adapter no longer
   * references it after teardown.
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
