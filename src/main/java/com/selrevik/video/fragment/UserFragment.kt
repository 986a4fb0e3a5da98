/*
 * Shows a user's profile page: avatar, name, description, coins, medals, follow counts, role
 * decorations and follow state. The user id comes from the fragment arguments. If that id is in
 * the blocked list, onViewCreated shows a toast and leaves the page. Otherwise it wires clicks to
 * the shared dispatcher listeners, sets up a pager with two tab rows, and collects
 * followersViewModel.followUser while the view is started. Each non-null user runs bindUser and
 * updateFollowButton, which write only into binding. isImmediate and params override base-class
 * members that decide when and how the page is reported.
 */
package com.selrevik.video.fragment

import android.animation.ObjectAnimator
import listeners.DialogClickListener
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import android.graphics.Color
import androidx.navigation.ActionOnlyNavDirections
import app.fragment.callbacks.UserAppBarOffsetListener
import app.fragment.callbacks.UserCollapseListener
import app.register.ActionClickListener
// the medal group's click is app.click.ActionClickListener's branch 5 (the medal wall)
import app.click.ActionClickListener as MedalClickListener
import com.selrevik.video.activity.MainActivity
import androidx.camera.view.c
import com.google.android.material.tabs.TabLayoutMediator
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.FragmentUserBinding
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.FollowersViewModel
import com.selrevik.video.viewmodel.StoryViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import image.AvatarLoader
import image.loadResource
import kotlinx.coroutines.launch
import app.prefs.CommentPrefs
import app.prefs.SessionPref
import app.ui2.ToastUtils
import util.setAllOnClickListener
import util.setVisible
import listeners.MultiActionClickListener
import listeners.PageClickListener

/**
 * The base class builds the binding with FragmentUserBinding::bind from the inflated fragment_user
 * layout and exposes it as binding.
 */
class UserFragment : HomeStatisticsBaseFragment<FragmentUserBinding>(R.layout.fragment_user,
    FragmentUserBinding::bind
) {

    @JvmField
    val storyViewModel: Lazy<StoryViewModel>
    @JvmField
    val followersViewModel: Lazy<FollowersViewModel>
    @JvmField
    val profileViewModel: Lazy<ProfileViewModel>
    @JvmField
    val userId: Lazy<Int>
    @JvmField
    val translationAnimator: Lazy<ObjectAnimator>
    @JvmField
    val commentViewModel: Lazy<CommentViewModel>

    /**
     * storyViewModel and followersViewModel are scoped to this fragment, so each user page gets
     * its own. profileViewModel and commentViewModel are shared with the activity's other
     * fragments.
     */
    init {
        storyViewModel = viewModels<StoryViewModel>()
        followersViewModel = viewModels<FollowersViewModel>()
        profileViewModel = activityViewModels<ProfileViewModel>()
        commentViewModel = activityViewModels<CommentViewModel>()
        // A missing arguments bundle gives 0, and so does getInt when the key is absent. Being
        // lazy, the value is read once on first use and then kept.
        userId = lazy { arguments?.getInt("user_id") ?: 0 }
        // This must be first read after the view exists, since it reaches binding.t. It moves
        // binding.t from 120 px below its place back to 0 over 300 ms, speeding up as it goes.
        translationAnimator = lazy {
            ObjectAnimator.ofFloat(binding.t, "translationY", 120f, 0f).apply {
                interpolator = AccelerateInterpolator()
                duration = 300
            }
        }
    }

    /**
     * The map is rebuilt on every read. is_self is "true" when the page's id equals the logged-in
     * id; with no user_id argument the id is 0.
     */
    override val params
        get() = hashMapOf(
            "page" to "USER_PAGE",
            "user_id" to getUserId().toString(),
            "is_self" to (getUserId() == SessionPref.userId).toString()
        )

    fun getUserId(): Int = userId.value

    /**
     * This is true only when the grandparent's class is exactly HomeHolderPage. Class objects are
     * compared, so a subclass of it does not match.
     */
    fun isInHomePage(): Boolean {
        return parentFragment?.parentFragment?.javaClass == HomeHolderPage::class.java
    }

    /**
     * Maps followState onto binding.B's text, color and background. 0 gives following and 2 gives
     * followers, both white on bg_wear_medal. 1 gives user_following and 3 gives mutual_following,
     * both text_black_light on bg_remove_medal. Any other value leaves binding.B unchanged.
     */
    fun updateFollowButton(user: User) {
        when (user.followState) {
            0 -> {
                binding.B.text = requireActivity().getString(R.string.following)
                binding.B.setTextColor(requireActivity().resources.getColor(R.color.white))
                binding.B.background = requireActivity().resources.getDrawable(R.drawable.bg_wear_medal)
            }
            1 -> {
                binding.B.setTextColor(requireActivity().resources.getColor(R.color.text_black_light))
                binding.B.text = requireActivity().getString(R.string.user_following)
                binding.B.background = requireActivity().resources.getDrawable(R.drawable.bg_remove_medal)
            }
            2 -> {
                binding.B.setTextColor(requireActivity().resources.getColor(R.color.white))
                binding.B.text = requireActivity().getString(R.string.followers)
                binding.B.background = requireActivity().resources.getDrawable(R.drawable.bg_wear_medal)
            }
            3 -> {
                binding.B.setTextColor(requireActivity().resources.getColor(R.color.text_black_light))
                binding.B.text = requireActivity().getString(R.string.mutual_following)
                binding.B.background = requireActivity().resources.getDrawable(R.drawable.bg_remove_medal)
            }
        }
    }

    /**
     * Inside the home holder the base rule applies. Elsewhere the page must be resumed, the shared
     * comment detail type must be R.id.userStory, and the detail state must be anything but 5.
     */
    override val isImmediate: Boolean
        get() = if (isInHomePage()) {
            super.isImmediate
        } else {
            isPageResumed && commentViewModel.value.commentDetailType.value == R.id.userStory
                    && commentViewModel.value.commentDetailState.value != 5
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Blocked user ids are stored as a "-" separated list
        val blockUsers = CommentPrefs.preferences.getString("block_users", null)
        // The list is split on "-" and the id matched as a whole token. So id 12 is not found in
        // "112-7" but is found in "7-12". A missing preference skips the check.
        if (blockUsers != null && blockUsers.split("-").indexOf(getUserId().toString()) >= 0) {
            ToastUtils.showErrorToast(R.string.had_block_user)
            // The return stops the rest of the setup from binding a page that is being popped.
            findNavController().navigateUp()
            return
        }

        // The edit icon appears only for one's own id inside the home holder. One's own page
        // opened elsewhere gets the dots like anyone else's.
        if (getUserId() == SessionPref.userId && isInHomePage()) {
            binding.l.setImageResource(R.drawable.ic_edit)
        } else {
            binding.l.setImageResource(R.drawable.ic_vertical_dots)
        }

        // The clicks here and in bindUser are the user page's branches of the shared dispatchers
        // (listeners.PageClickListener 5, app.register.ActionClickListener 5, app.click
        // .ActionClickListener 5, androidx.navigation.b_2 5, listeners.DialogClickListener 6,
        // listeners.MultiActionClickListener 3).
        binding.j.setOnClickListener(PageClickListener(this, 5))
        // Another user's page offers report and block (UserSheetBuilder), one's own page in the
        // Me tab opens the editor.
        // Made with the page, so the page's user is in its userLiveData by the time the options
        // (UserDialogResultHandler) read it.
        storyViewModel.value
        binding.l.setOnClickListener(ActionClickListener(this, 5))

        binding.a.addOnOffsetChangedListener(UserAppBarOffsetListener(this))
        binding.x.setOnScrimsShowListener(UserCollapseListener(this))

        // A limit of 1 keeps one page on each side of the shown one built.
        binding.F.offscreenPageLimit = 1
        binding.F.adapter = UserPagerAdapter(this, childFragmentManager, lifecycle)
        // There is one title, the story tab (app.events.EventCallback 3, androidx.camera.view.c).
        TabLayoutMediator(binding.u, binding.F, c(this)).attach()
        TabLayoutMediator(binding.v, binding.F, c(this)).attach()

        // repeatOnLifecycle itself rejects INITIALIZED and DESTROYED; STARTED passes.
        val minState = Lifecycle.State.STARTED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        // Collection is tied to the view lifecycle. It starts at STARTED, is cancelled at stop and
        // restarts on the next start, so no update reaches a destroyed view's binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                // Two coroutines read the same flow independently. A null user is ignored, so the
                // header keeps its last values. bindUser also calls updateFollowButton itself.
                launch {
                    followersViewModel.value.followUser.collect { user ->
                        if (user != null) bindUser(this@UserFragment, user)
                    }
                }
                launch {
                    followersViewModel.value.followUser.collect { user ->
                        if (user != null) updateFollowButton(user)
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun bindUser(fragment: UserFragment,  user: User) {
            val binding = fragment.binding
            // A null or empty avatar leaves both images as they were rather than clearing them.
            user.avatar?.takeIf { it.isNotEmpty() }?.let {
                AvatarLoader.load(binding.m, it)
                AvatarLoader.load(binding.k, it)
            }
            binding.D.text = user.nick
            binding.z.text = user.nick
            // The region name is checked trimmed but appended as is. With a region named Oslo and
            // an area of only spaces, the result is sexText followed by " ● Oslo".
            val userDesc = buildString {
                append(user.sexText)
                user.region?.takeIf { it.name?.trim()?.isNotEmpty() == true }?.let {
                    append(" ● ").append(it.name!!)
                }
                user.area?.also { area ->
                    area.takeIf { it.trim().isNotEmpty() }?.let {
                        append(" ● ").append(it)
                    }
                }
            }
            binding.C.text = userDesc
            // A blank or null signature hides the view with GONE. Otherwise the signature is
            // parsed as compact HTML, so tags in it render as formatting.
            user.signature?.takeIf { it.trim().isNotEmpty() }?.also {
                binding.E.visibility = View.VISIBLE
                binding.E.text = SpannableStringBuilder.valueOf(
                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
                )
            } ?: run { binding.E.visibility = View.GONE }
            // For 30 coins this gives the coins string, then " : 30".
            binding.A.text =
                "${fragment.getString(R.string.coins)} : ${user.coin}"
            binding.p.text = fragment.getString(
                if (SessionPref.userId == fragment.getUserId()) R.string.my_medal else R.string.other_medal
            )
            // The group is shown only for a non-null, non-empty medalList. setMedals still runs
            // for an empty list.
            binding.i.setVisible(user.medalList?.takeIf { it.isNotEmpty() } != null, true)
            user.medalList?.apply {
                binding.s.setMedals(this, false)
            }
            binding.i.setAllOnClickListener(MedalClickListener(fragment, 5))
            binding.f.text = user.followers.toString()
            binding.h.text = user.following.toString()
            // On one's own page binding.B is hidden, but updateFollowButton still styles it.
            binding.B.setVisible(SessionPref.userId != fragment.getUserId(), true)
            fragment.updateFollowButton(user)
            binding.e.setOnClickListener(androidx.navigation.b_2(fragment, 5))
            binding.g.setOnClickListener(DialogClickListener(fragment, 6))
            // The listener holds this user, so each bind replaces it with the newest one.
            binding.B.setOnClickListener(MultiActionClickListener(3, fragment, user))
            // A null role shows q and y and hides r, b, n and o; any role flips all six.
            binding.q.setVisible(user.role == null, true)
            binding.y.setVisible(user.role == null, true)
            binding.r.setVisible(user.role != null, true)
            binding.b.setVisible(user.role != null, true)
            binding.n.setVisible(user.role != null, true)
            binding.o.setVisible(user.role != null, true)
            // The name color is reset here, so a user without a usable nameColor does not keep a
            // previous user's color.
            binding.D.setTextColor(fragment.resources.getColor(R.color.text_black))
            user.role?.also { role ->
                binding.n.loadResource(R.drawable.ic_vip_head_crown_256, 0)
                binding.o.loadResource(R.drawable.ic_vip_wreath_256, 0)

                role.nameColor
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // An unparsable nameColor makes Color.parseColor throw
                        // IllegalArgumentException. runCatching swallows it, and the name stays
                        // text_black.
                        runCatching {
                            binding.D.setTextColor(Color.parseColor(it))
                        }
                    }
            }

        }
    }
}
