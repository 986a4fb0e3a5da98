/*
 * Shows one user's medals as a paged three-column grid with a header row, and fades in a title
 * mask as the list scrolls. The user id comes from the "user_id" argument, or from the session
 * user when that argument or the bundle is absent. The same id is written to the view model's
 * medalPageIndex and decides what tapping a medal does. Tapping either wears the medal or opens a
 * MedalDialog. The title text is updated whenever editUserRequests emits.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.databinding.FragmentUserMedalBinding
import com.selrevik.video.databinding.UserMedalHeadBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.CustomViewHeaderAdapter
import com.selrevik.video.view.adapter.UserMedalAdapter
import com.selrevik.video.view.dialog.MedalDialog
import com.selrevik.video.viewmodel.home.ProfileViewModel
import app.ui2.vm
import image.loadResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.prefs.SessionPref

class UserMedalFragment : HomeStatisticsListFragment<Medal, RecyclerView.ViewHolder, UserMedalAdapter, FragmentUserMedalBinding, ProfileViewModel>(
    R.layout.fragment_user_medal,
    FragmentUserMedalBinding::bind,
    Fragment::vm,
) {

    /**
     * Lazy, so the arguments are read on first use after the fragment has them, not during
     * construction.
     */
    private val userIdLazy: Lazy<Int> = lazy { arguments?.getInt("user_id", SessionPref.userId()) ?: SessionPref.userId() }
    private val userId by userIdLazy
    lateinit var headerBinding: UserMedalHeadBinding

    override val params: HashMap<String, String>
        get() = hashMapOf("page" to "USER_MEDAL")

    override fun createAdapter() = UserMedalAdapter(userId)
    override fun createHeaderAdapter(): LoadStateAdapter<*> {
        return object : CustomViewHeaderAdapter(R.layout.user_medal_head) {

            override fun onBindViewHolder(holder: ViewHolder<ViewDataBinding>, loadState: LoadState) {
                // The scroll listener reads this binding to get the header height.
                headerBinding = holder.binding as UserMedalHeadBinding
            }
        }
    }

    override fun createFooterAdapter(): LoadStateAdapter<*>? = null
    override fun createPagingFlow(): Flow<PagingData<Medal>> = viewModel.medalPagingCopy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the view model gets the user id once the base class
        // has set up the list.
        viewModel.medalPageIndex.value = userId

        binding.bgMedal.loadResource(R.drawable.bg_medal_portrait, 1)

        val layoutManager = GridLayoutManager(requireContext(), 3)
        // The header row spans the full grid width.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Position 0 is the header and fills all 3 columns. Positions 1, 2 and 3 each take one
            // column and share the next row.
            override fun getSpanSize(position: Int): Int = if (position == 0) 3 else 1
        }
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = layoutManager
        // Only the signed-in user's own page gets the my_medal title here. Other users get their
        // title once editUserRequests supplies a nick.
        if (SessionPref.userId() == userId) {
            binding.titleText.text = getString(R.string.my_medal)
        }
        binding.titleText.setTextColor(resources.getColor(R.color.white))
        binding.closeButton.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.titleMask.alpha = 0f

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Progress is the scroll offset divided by (header height minus mask height),
                // clamped to 0 to 1. For example, with a 600 px header and a 150 px mask, an
                // offset of 225 gives alpha 0.5, and the mask is opaque from 450.
                val pro = (binding.recyclerView.computeVerticalScrollOffset()
                    .toFloat() / (headerBinding.root.height - binding.titleMask.height))
                    .coerceIn(0f, 1f)
                binding.titleMask.alpha = pro
            }
        })
        (pagingAdapter as UserMedalAdapter).onMedalClick = {
            if (userId == SessionPref.userId() && it.curLevel == 0 && it.realLevel > 0) {
                val model = viewModel
                val medalId = it.medalId
                val realLevel = it.realLevel
                // Wearing a medal requires a logged-in session.
                if (SessionPref.isLogin()) {
                    // Launched in viewModelScope rather than the view's scope, so the wear request
                    // keeps running if the view is destroyed.
                    model.viewModelScope.launch {
                        model.wearMedal(medalId, realLevel)
                    }
                }
            } else {
                MedalDialog(requireActivity(), userId, it, viewModel).show()
            }
        }
        // Each emission rewrites the title, choosing my_medal or formatting somebody_medal with
        // the emitted nick.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.editUserRequests.collect {
                binding.titleText.text =
                    if (SessionPref.userId() == it.userId)
                        getString(R.string.my_medal)
                    else
                        getString(R.string.somebody_medal).format(it.nick)
            }
        }
    }
}
