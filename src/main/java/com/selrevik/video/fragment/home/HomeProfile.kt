/*
 * Shows the account screen: a header with avatar, nickname, medals, coins and VIP expiry above a
 * three-column grid of menu entries that ProfileViewModel supplies as a paging flow. HomeProfile
 * plugs into FSRefreshListSimpleFragment by overriding its factory hooks (adapter, paging flow,
 * footer) and teardown hooks. In onViewCreated, three coroutines run while the view is started:
 * one writes the view model's user data into the header, one updates or resets the header from
 * SessionPref's session info, and one asks profileLoader to load. Grid taps go to
 * itemClickListener, which branches on the item's icon resource; most branches first call
 * ensureLoggedIn, and onStop closes any login sheet that call left open.
 */
package com.selrevik.video.fragment.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.register.ClickDispatcher
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.activity.showVipBuy
import com.selrevik.video.bean.parcel.ProfileItem
import com.selrevik.video.databinding.FragmentProfileListBinding
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.view.adapter.CustomViewHeaderAdapter
import com.selrevik.video.view.adapter.ProfileAdapter
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.list.GridDividerItemDecoration
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import app.dialog.LoadingDialog
import image.load
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.prefs.SessionPref
import app.paging.refresh.ContactHelper
import app.paging.refresh.MedalDirections
import app.paging.refresh.UserIdDirections
import screen.uiMessageDialog
import share.ShareHelper
import app.episode.ui.RunCallbackAlt
import app.ui2.ConfigRepository
import app.ui2.ShareTextBuilder
import app.ui2.vm
import app.util.ColorUtils
import app.util.DisplayUtil
import util.setAllOnClickListener
import util.setVisible
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import listeners.MultiClickListener

/**
 * The layout id, binding factory and view model provider go to the base class; binding, viewModel,
 * pagingAdapter and recyclerView, used below but not declared here, come from it.
 */
class HomeProfile : FSRefreshListSimpleFragment<ProfileItem, RecyclerView.ViewHolder, ProfileAdapter, FragmentProfileListBinding, ProfileViewModel>(
    R.layout.fragment_profile_list,
    FragmentProfileListBinding::bind,
    Fragment::vm
) {

    /**
     * The first lambda dismisses a LoadingDialog and the second builds one on the host activity,
     * so the builder must only run while the fragment is attached.
     */
    private val loadingDialog by uiMessageDialog(
        { loading: LoadingDialog -> loading.dismiss() },
        { LoadingDialog(requireActivity()) }
    )

    /**
     * Scoped to the activity, so setCurrentPosition(0) below reaches the same HomeViewModel the
     * activity and its other fragments see.
     */
    private val homeViewModel by activityViewModels<HomeViewModel>()
    /**
     * Holds the most recent sheet that ensureLoggedIn opened, so onStop can close it; each failed
     * login check replaces it with a new sheet.
     */
    var loginDialog: EmailLoginSheetDialog? = null

    /**
     * Turns isLoading back to false when the binding goes away, undoing the true set in
     * onViewCreated, so a recreated view starts from false.
     */
    override fun onBindingDestroy(binding: FragmentProfileListBinding) {
        super.onBindingDestroy(binding)
        viewModel.isLoading.value = false
    }

    override fun createAdapter() = ProfileAdapter()
    override fun createPagingFlow() = viewModel.profileItems

    /**
     * The footer takes a full grid row; see the span lookup in onViewCreated.
     */
    override fun createFooterAdapter(): LoadStateAdapter<*> =
        CustomViewHeaderAdapter(R.layout.item_profile_footer)

    /**
     * Closes a login sheet still showing when the fragment stops; it does nothing if none was
     * opened.
     */
    override fun onStop() {
        super.onStop()
        loginDialog?.dismiss()
    }

    override fun isFilterMode(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.refresh.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getActivitySize()
        showRefreshing()

        // Keep the header in sync with the account while the view is at least started
        val minState = Lifecycle.State.STARTED
        // repeatOnLifecycle rejects INITIALIZED and DESTROYED; this check fails first, with its
        // own message.
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        // Tied to the view's lifecycle, so collection ends when the view is destroyed;
        // repeatOnLifecycle cancels the children on stop and relaunches them on each start, so
        // every return to the screen re-collects and calls load(0) again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    // Each user value is applied inside launchWhenCreated on the fragment's own
                    // scope, not the view's, so the header writes wait until the fragment is at
                    // least created.
                    viewModel.userFlow.collectLatest { user ->
                        lifecycleScope.launchWhenCreated {
                            binding.dvAvatar.load(Uri.parse(user.avatar), DisplayUtil.dpToPxValue(82))
                            binding.tvNick.text = user.nick
                            val medalList = user.medalList
                            // Only a null list hides the medal row; an empty non-null list still
                            // shows it.
                            if (medalList != null) {
                                binding.groupMedal.setVisible(true, true)
                                binding.layoutMedalList.setMedals(medalList, false)
                            } else {
                                binding.groupMedal.setVisible(false, true)
                            }
                            // Built from the coins string, then " : " and the count; a coin value
                            // of 120 gives text ending in " : 120".
                            binding.tvCoin.text = getString(R.string.coins) + " : " + user.coin
                            binding.tvCoin.setVisible(true, true)
                            binding.ivCoin.setVisible(true, true)
                            // The VIP icon, expiry text and arrow are visible only when role is
                            // non-null; the expiry text is set only in that case.
                            binding.ivVip.setVisible(user.role != null, true)
                            binding.tvVipExpired.setVisible(user.role != null, true)
                            binding.ivVipExpiredArrow.setVisible(user.role != null, true)
                            user.role?.let { role ->
                                val expireDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                    .format(Date(role.expireDate))
                                binding.tvVipExpired.text = "VIP会员：$expireDate"
                            }
                        }
                    }
                }
                launch {
                    // A null session means signed out. This collector and the user collector above
                    // write the same views, so whichever emits last decides what the header shows.
                    SessionPref.userInfo_StateF.collectLatest { info ->
                        val uri = if (info == null) {
                            // A res: URI whose path is the launcher icon's resource id. It is
                            // loaded even though the avatar is hidden when signed out.
                            Uri.Builder().scheme("res")
                                .path(R.drawable.ic_launcher.toString())
                                .build()
                        } else {
                            Uri.parse(info.avatar)
                        }
                        binding.dvAvatar.setVisible(info != null, false)
                        binding.dvAvatar.load(uri, DisplayUtil.dpToPxValue(82))
                        if (info == null) {
                            binding.ivVip.setVisible(false, true)
                            binding.tvCoin.setVisible(false, true)
                            binding.ivCoin.setVisible(false, true)
                            binding.groupMedal.setVisible(false, true)
                            binding.tvNick.text = getString(R.string.app_name)
                            binding.tvVipExpired.setVisible(false, true)
                            binding.ivVipExpiredArrow.setVisible(false, true)
                        } else {
                            binding.tvNick.text = info.nick
                        }
                    }
                }
                launch {
                    // Runs again on every start, because repeatOnLifecycle relaunches this block.
                    viewModel.profileLoader.load(0)
                }
            }
        }

        // Removed again in onAdapterDestroy.
        pagingAdapter.onItemClick = itemClickListener
        viewModel.isLoading.value = true

        binding.groupMedal.setAllOnClickListener {
            // Uses SessionPref.userId as it is, without the positive-id check that the profile
            // grid entry applies.
            findNavController().navigate(MedalDirections(SessionPref.userId))
        }
        binding.dvAvatar.setOnClickListener {
            findNavController().navigate(UserIdDirections(SessionPref.userId))
        }

        // The footer comes right after the paged items, so its position equals
        // pagingAdapter.itemCount and it spans all 3 columns. With 7 items, positions 0 to 6 take
        // one span each (rows of 3, 3 and 1), and the footer at position 7 gets its own full row.
        val layoutManager = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (pagingAdapter.itemCount == position) 3 else 1
            }
        }
        // With no animator, items that change on refresh are redrawn in place without animation.
        binding.recycler.itemAnimator = null
        binding.recycler.layoutManager = layoutManager
        recyclerView.addItemDecoration(GridDividerItemDecoration(requireContext()).apply {
            horizontalDivider = resources.getDrawable(R.drawable.divider_2px)
            verticalDivider = resources.getDrawable(R.drawable.divider_2px)
        })
        // Scan-to-login: the QR code another device shows (app.register.ClickDispatcher 6).
        binding.ivScan.setOnClickListener(ClickDispatcher(this, 6))
        binding.ivMessage.setOnClickListener {
            findNavController().navigate(ActionOnlyNavDirections(R.id.action_message))
        }
        binding.tvVipExpired.setOnClickListener(MultiClickListener(this, 7))
        binding.ivVipExpiredArrow.setOnClickListener(MultiClickListener(this, 7))
    }

    /**
     * Asks for confirmation with the vip_buy_again text; confirming runs HomeProfileVipBuyAction
     * for this fragment through RunCallbackAlt. Unlike the grid dialogs, it is shown on the
     * activity's fragment manager.
     */
    fun showBuyAgainDialog() {
        val text = getString(R.string.vip_buy_again)
        val onConfirm: () -> Unit = HomeProfileVipBuyAction(this)
        ConfirmDialog.Builder().apply {
            message = text
            callback = RunCallbackAlt(onConfirm)
        }.build().show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Drops the click lambda, which captures this fragment, so the adapter no longer calls into it
     * after teardown.
     */
    override fun onAdapterDestroy(adapter: ProfileAdapter) {
        super.onAdapterDestroy(adapter)
        pagingAdapter.onItemClick = null
    }

    /**
     * Matches the tapped item by its icon drawable id; the position is ignored, and an icon with
     * no branch does nothing.
     */
    private val itemClickListener: (ProfileItem, Int) -> Unit = { item, _ ->

        when (item.icon) {
            R.drawable.ic_daily_task -> {
                if (ensureLoggedIn()) {
                    homeViewModel.setCurrentPosition(0)
                    findNavController().navigate(ActionOnlyNavDirections(R.id.action_daily))
                }
            }
            R.drawable.ic_profile_48dp -> {
                if (ensureLoggedIn()) {
                    // Navigates only when the stored user id is positive; otherwise the tap does
                    // nothing after the login check.
                    SessionPref.userId.takeIf { it > 0 }?.let { userId ->
                        findNavController().navigate(UserIdDirections(userId))
                    }
                }
            }
            R.drawable.ic_profile_history -> {
                if (ensureLoggedIn()) {
                    findNavController().navigate(ActionOnlyNavDirections(R.id.action_history))
                }
            }
            R.drawable.ic_profile_star -> {
                if (ensureLoggedIn()) {
                    findNavController().navigate(ActionOnlyNavDirections(R.id.action_favorite))
                }
            }
            R.drawable.ic_profile_download -> {
                if (ensureLoggedIn()) {
                    findNavController().navigate(ActionOnlyNavDirections(R.id.action_global_download))
                }
            }
            // Opens settings without a login check.
            R.drawable.ic_settings -> {
                val context: Context = requireActivity()
                val intent = Intent()
                intent.setClass(context, SettingActivity::class.java)
                context.startActivity(intent)
            }
            R.drawable.ic_profile_wish -> {
                if (ensureLoggedIn()) {
                    // Without a role, a dialog offers the purchase and reloads the profile when
                    // the purchase flow reports back. With a role, navigation needs the global
                    // config to be loaded; if it is not, the tap does nothing.
                    if (!viewModel.hasRole()) {
                        val vipDialog = ConfirmDialog.Builder().apply {
                            title(R.string.wish_require_vip)
                            callback = {
                                showVipBuy(requireActivity()) {
                                    viewModel.profileLoader.load(0)
                                }
                            }
                        }.build()
                        vipDialog.show((binding.root.context as FragmentActivity).supportFragmentManager, null)
                    } else if (ConfigRepository.globalConfig.value?.configs != null) {
                        findNavController().navigate(ActionOnlyNavDirections(R.id.action_video_wish))
                    }
                }
            }
            R.drawable.profile_ic_feedback -> {
                // Both this entry and share do nothing until the global config has loaded.
                ConfigRepository.globalConfig.value?.configs?.let { configs ->
                    ContactHelper.openUrl(requireContext(), configs.contact)
                }
            }
            R.drawable.profile_ic_share -> {
                ConfigRepository.globalConfig.value?.configs?.let { configs ->
                    val shareDescription = configs.shareDescription
                    val shareUrl = configs.shareUrl
                    val text = ShareTextBuilder.buildShareText(shareDescription, shareUrl, "android_share")
                    ShareHelper.share(requireActivity(), text, 1001, null)
                }
            }
            R.drawable.ic_profile_copyright -> {
                ConfirmDialog.Builder().apply {
                    title(R.string.copyright)
                    callback = {}
                }.build().show(childFragmentManager, null)
            }
            // Confirming only calls SessionPref.logout; this fragment changes no views itself.
            R.drawable.ic_profile_logout -> {
                ConfirmDialog.Builder().apply {
                    title(R.string.setting_sign_out_title)
                    content(R.string.profile_logout)
                    callback = {
                        SessionPref.logout()
                    }
                    negativeColor = ColorUtils.getColor(R.color.gray_black)
                    positiveColor = ColorUtils.getColor(R.color.colorAccent)
                }.build().show(childFragmentManager, null)
            }
            R.drawable.ic_message -> {
                if (ensureLoggedIn()) {
                    homeViewModel.setCurrentPosition(0)
                    // Set before navigating, so the flag is already true when the message screen
                    // opens.
                    viewModel.messageCountPending.value = true
                    findNavController().navigate(ActionOnlyNavDirections(R.id.action_message))
                }
            }
            R.drawable.ic_profile_web -> {
                ConfirmDialog.Builder().apply {
                    title(R.string.web)
                    callback = OpenWebsiteAction(this@HomeProfile)
                }.build().show(childFragmentManager, null)
            }
            R.drawable.ic_medal -> {
                if (ensureLoggedIn()) {
                    homeViewModel.setCurrentPosition(0)
                    findNavController().navigate(MedalDirections(SessionPref.userId))
                }
            }
        }
    }

    /**
     * Returns true when signed in. Otherwise it returns false, after opening and remembering a new
     * login sheet if an activity is attached. When detached, it returns false without showing
     * anything.
     */
    private fun ensureLoggedIn(): Boolean {
        if (!SessionPref.isLoggedIn()) {
            loginDialog = EmailLoginSheetDialog(activity ?: return false).also { it.show() }
            return false
        } else {
            return true
        }
    }

}
