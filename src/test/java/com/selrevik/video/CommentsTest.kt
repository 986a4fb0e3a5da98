package com.selrevik.video

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import api.PagingSources
import app.init.GlobalState
import app.prefs.SessionPref
import app.prefs.SettingPref
import auth.login.LoginTask
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import com.selrevik.video.bean.parcel.MessageType
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.MessageFragment
import com.selrevik.video.ol.R
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import resource.Resource
import server.StubServer
import app.statistics.StatisticsPage
import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.ItemEpisodeCommentBinding
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.databinding.ItemEpisodeCommentDetailBinding
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.statistics.Page
import org.junit.Assert.assertFalse

@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        val deadline = System.currentTimeMillis() + 30_000
        while (!GlobalState.initialized && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            Thread.sleep(10)
        }
        SessionPref.setUserInfo(null)
        forgetReportsAndBlocks()
    }

    private val activities = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

    /** The main screen; it is closed after the test, with the player it opened. */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { activities += it }.get()

    @After
    fun stopServer() {
        activities.forEach { it.pause().stop().destroy() }
        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().releaseMediaPlayer()
        SessionPref.setUserInfo(null)
        forgetReportsAndBlocks()
        server.stop()
    }

    private fun forgetReportsAndBlocks() {
        app.prefs.CommentPrefs.prefs.remove("report_comment")
        app.prefs.CommentPrefs.prefs.remove("block_users")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun login(email: String, password: String) {
        val live = MutableLiveData<Resource<LoginResponse>>()
        runBlocking { LoginTask(live, email, password).run() }
        assertTrue(live.value is Resource.Success)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The profile tab's page opens the message centre through action_message, as its message icon does. */
    private fun openMessages(activity: MainActivity): MessageFragment {
        activity.binding.bottomNav.findViewById<View>(R.id.nav_menu_profile).performClick()
        idle()
        val holder = activity.findFragmentAt(activity.supportFragmentManager, 3) as HomeHolderPage
        val nav = holder.navController
        if (nav.currentDestination == null) {
            // the profile page itself is not in the graph yet: the message centre is the tab's page
            nav.graph = nav.navInflater.inflate(R.navigation.nav_main).apply { setStartDestination(R.id.userMessage) }
        } else {
            nav.navigate(R.id.action_message)
        }
        idle()
        val host = holder.childFragmentManager.findFragmentById(R.id.nav_host_container)!!
        val fragment = host.childFragmentManager.fragments.first { it is MessageFragment } as MessageFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        frames { shownRows(list) > 2 }
        assertTrue(shownRows(list) > 2)
        return fragment
    }

    @Test
    fun messageCentreListsEachKindAndAReplyIsSentFromIt() {
        login("alice@example.com", "alice123")
        val activity = start()
        val fragment = openMessages(activity)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = fragment.pagingAdapter
        val items = adapter.snapshot().items
        // the reply to alice, the new follower, the medal, the wish and the message to everyone
        assertEquals(listOf(6, 5, 4, 3, 1), items.map { it.msgType })
        fun row(index: Int) = adapter.onCreateViewHolder(list, adapter.getItemViewType(index))
            .also { adapter.onBindViewHolder(it, index) }.binding.root
        assertTrue(texts(row(0)).contains("Welcome! This message goes to everyone."))

        // tapping reply on the reply-to-me row opens the input for that comment; send posts the reply
        row(items.indexOfFirst { it.msgType == MessageType.COMMENT.type }).findViewById<View>(R.id.reply).performClick()
        idle()
        val binding = fragment.binding
        assertEquals(View.VISIBLE, binding.inputContainer.visibility)
        assertTrue(binding.messageInput.hint.toString().startsWith("回复 @"))
        binding.messageInput.setText("Thanks for watching")
        binding.sendButton.performClick()
        frames { ShadowToast.getLatestToast() != null }
        assertEquals("", binding.messageInput.text.toString())
        val replies = runBlocking { PagingSources.api.getCommentReplies(1, 3, "", 20) }
        assertTrue(replies.list.any { it.message == "Thanks for watching" })
    }

    @Test
    fun aReplyNeedsASignedInUserAndText() {
        login("alice@example.com", "alice123")
        val activity = start()
        val fragment = openMessages(activity)
        val adapter = fragment.pagingAdapter
        val index = adapter.snapshot().items.indexOfFirst { it.msgType == MessageType.COMMENT.type }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        adapter.onCreateViewHolder(list, MessageType.COMMENT.type).also { adapter.onBindViewHolder(it, index) }
            .binding.root.findViewById<View>(R.id.reply).performClick()
        idle()
        val before = runBlocking { PagingSources.api.getCommentReplies(1, 3, "", 20) }.list.size

        // blank text sends nothing and keeps the reply target
        fragment.binding.messageInput.setText("   ")
        fragment.sendComment()
        assertTrue(fragment.replyTarget != null)

        // signed out, send asks for login instead
        SessionPref.setUserInfo(null)
        fragment.binding.messageInput.setText("Thanks for watching")
        fragment.sendComment()
        idle()
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(20) }
        assertEquals(before, runBlocking { PagingSources.api.getCommentReplies(1, 3, "", 20) }.list.size)
    }

    @Test
    fun eachMessageTypeHasItsRowAndAnUnknownTypeIsRefused() {
        val adapter = com.selrevik.video.view.adapter.MessageAdapter()
        val parent = android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication())
        val rows = mapOf(
            MessageType.COMMENT to R.id.reply_content,
            MessageType.COMMENT_LIKE to R.id.reply,
            MessageType.FOLLOW to R.id.follow,
            MessageType.MEDAL to R.id.msg_body,
            MessageType.WISH to R.id.msg_body,
            MessageType.SYSTEM to R.id.msg_body,
        )
        rows.forEach { (type, id) ->
            val holder = adapter.onCreateViewHolder(parent, type.type)
            assertTrue(type.name, holder.binding.root.findViewById<View>(id) != null)
        }
        assertTrue(runCatching { adapter.onCreateViewHolder(parent, 99) }.isFailure)
    }

    /** How many rows of [list] the screen shows, as the page's own layout pass lays them out. */
    private fun shownRows(list: RecyclerView) = (0 until list.childCount).count { list.getChildAt(it).getGlobalVisibleRect(android.graphics.Rect()) }

    /** Lets the app's threads work and its clock run, so loads, layout frames and delayed posts happen. */
    private fun frames(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        idle()
    }

    /** Opens the show as a viewer does and returns its comments page once the list has loaded. */
    private fun openComments(code: String): EpisodeComment {
        val activity = start()
        activity.openVideo(code, null, Page(StatisticsPage.HOME_RECOMMEND))
        frames { activity.supportFragmentManager.findFragmentById(R.id.movie_detail_fragment_container)?.view != null }
        val detail = activity.supportFragmentManager.findFragmentById(R.id.movie_detail_fragment_container) as PlayerDetailFragment
        frames {
            detail.binding.detailViewPager.setCurrentItem(1, false)
            detail.childFragmentManager.fragments.any { it is EpisodeComment && shownRows(it.binding.recyclerView) > 0 }
        }
        return (detail.childFragmentManager.fragments.first { it is EpisodeComment } as EpisodeComment)
            .also { assertTrue(shownRows(it.binding.recyclerView) > 0) }
    }

    private fun items(page: EpisodeComment) = page.pagingAdapter.snapshot().items

    private fun row(page: EpisodeComment, index: Int): ItemEpisodeCommentBinding {
        val adapter = page.pagingAdapter
        return adapter.onCreateViewHolder(page.binding.recyclerView, 0).also { adapter.onBindViewHolder(it, index) }.binding
    }

    private fun serverComments(play: String) =
        runBlocking { ApiClient.api.getComments(play, 0, 0L, "", 50) }.list.orEmpty()

    private fun send(page: EpisodeComment, text: String) {
        page.binding.commentInput.setText(text)
        page.binding.sendButton.performClick()
        idle()
    }

    /** Taps the option [text] of the options sheet that a tap on the row opened. */
    private fun chooseOption(page: EpisodeComment, text: String) {
        idle()
        val sheet = page.requireActivity().supportFragmentManager.fragments.filterIsInstance<OptionsSheet>().last()
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(sheet.requireView())!!.performClick()
        idle()
    }

    @Test
    fun theCommentsTabListsTheEpisodesCommentsWithTheirRepliesAndCount() {
        val page = openComments("s2001")
        // six comments on the first episode, replies included; three of them are top-level, newest first
        // the count the comment tab shows
        assertEquals(6, page.commentViewModel.commentCount.value)
        assertEquals(listOf(6L, 2L, 1L), items(page).map { it.id })
        // and the count on the comments tab, without any other step
        val tabs = (page.parentFragment as PlayerDetailFragment).binding.tabs
        frames { tabs.getTabAt(1)?.text?.toString() == getString(R.string.comment) + "(6)" }
        assertEquals(getString(R.string.comment) + "(6)", tabs.getTabAt(1)?.text?.toString())
        val alice = row(page, 2)
        assertEquals("Alice", alice.tvNick.text.toString())
        assertEquals("12", alice.tvLike.text.toString())
        // up to three replies under the comment, and the reply count
        assertEquals(View.VISIBLE, alice.tvSubComment3.visibility)
        assertTrue(alice.tvSubComment1.text.toString().startsWith("Bob : Agreed"))
        assertTrue(alice.tvSubCommentCount.text.toString().contains("3"))
        assertEquals(View.GONE, row(page, 1).tvSubComment1.visibility)
    }

    @Test
    fun postingReplyingLikingEditingAndDeletingNeedASignedInUserAndUpdateTheList() {
        val page = openComments("s2001")
        // signed out: sending and liking ask for login, nothing is posted
        send(page, "Hello there")
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        row(page, 1).ivLike.performClick()
        idle()
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        assertEquals(3, serverComments("s2001-e01").size)

        login("alice@example.com", "alice123")
        // blank text is refused and kept out of the list
        send(page, "   ")
        assertEquals(3, serverComments("s2001-e01").size)

        // a new comment: on the server, on top of the list, the tab count raised
        send(page, "Great episode")
        frames { items(page).firstOrNull()?.message == "Great episode" }
        assertEquals("Great episode", items(page).first().message)
        frames { page.commentViewModel.commentCount.value == 7 }
        assertEquals(7, page.commentViewModel.commentCount.value)

        // a reply to Bob's comment through its reply icon: the reply count refreshes
        val bob = items(page).indexOfFirst { it.id == 2L }
        row(page, bob).ivComment.performClick()
        assertTrue(page.binding.commentInput.hint.toString().endsWith("@Bob"))
        // the input takes the focus for the keyboard a moment later
        frames { page.binding.commentInput.hasFocus() }
        assertTrue(page.binding.commentInput.hasFocus())
        send(page, "Me too")
        frames { items(page).firstOrNull { it.id == 2L }?.sonCount == 1 }
        assertEquals(1, items(page).first { it.id == 2L }.sonCount)

        // like: Bob's comment is liked on the server; her own comment can't be liked
        row(page, items(page).indexOfFirst { it.id == 2L }).ivLike.performClick()
        frames { serverComments("s2001-e01").first { it.id == 2L }.like == 1 }
        assertEquals(4, serverComments("s2001-e01").first { it.id == 2L }.likeCount)
        row(page, 0).ivLike.performClick()
        idle()
        assertEquals(getString(R.string.can_not_like_my_comment),
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_msg)?.text?.toString())

        // her own comment offers delete and edit; edit changes the message on the server
        row(page, 0).root.performClick()
        chooseOption(page, getString(R.string.edit))
        assertEquals("Great episode", page.binding.commentInput.text.toString())
        send(page, "Great episode!")
        frames { serverComments("s2001-e01").any { it.message == "Great episode!" } }

        // delete removes it from the list, then from the server
        row(page, 0).root.performClick()
        chooseOption(page, getString(R.string.delete))
        frames {
            serverComments("s2001-e01").none { it.message?.startsWith("Great episode") == true } &&
                items(page).none { it.message?.startsWith("Great episode") == true }
        }
        assertFalse(serverComments("s2001-e01").any { it.message?.startsWith("Great episode") == true })
        assertFalse(items(page).any { it.message?.startsWith("Great episode") == true })

        // someone else's comment offers report and block instead: delete is not among them
        row(page, items(page).indexOfFirst { it.id == 6L }).root.performClick()
        idle()
        val sheet = page.requireActivity().supportFragmentManager.fragments.filterIsInstance<OptionsSheet>().last()
        assertFalse(texts(sheet.requireView()).contains(getString(R.string.delete)))
        chooseOption(page, getString(R.string.report_comment))
        frames { items(page).none { it.id == 6L } }
        assertFalse(items(page).any { it.id == 6L })
        row(page, items(page).indexOfFirst { it.id == 2L }).root.performClick()
        chooseOption(page, getString(R.string.block_user))
        frames { items(page).none { it.id == 2L } }
        assertFalse(items(page).any { it.id == 2L })
    }

    /** The comment sheet's page of the given type, once it is the sheet's shown page. */
    private inline fun <reified F : androidx.fragment.app.Fragment> sheetPage(page: EpisodeComment): F? =
        page.requireActivity().supportFragmentManager.findFragmentById(R.id.comment_nav_host)
            ?.childFragmentManager?.primaryNavigationFragment as? F

    private fun replyRow(detail: EpisodeCommentDetail, index: Int): ItemEpisodeCommentDetailBinding {
        val adapter = detail.pagingAdapter
        return adapter.onCreateViewHolder(detail.binding.recyclerView, 0).also { adapter.onBindViewHolder(it, index) }.binding
    }

    @Test
    fun theReplyCountOpensTheCommentsDetailWhereRepliesAreLikedAndOwnOnesDeleted() {
        login("alice@example.com", "alice123")
        val page = openComments("s2001")
        // Alice's comment's reply count opens its detail in the comment sheet: the comment on top, its replies paged
        row(page, items(page).indexOfFirst { it.id == 1L }).tvSubCommentCount.performClick()
        frames { (sheetPage<EpisodeCommentDetail>(page)?.pagingAdapter?.itemCount ?: 0) >= 3 }
        val detail = sheetPage<EpisodeCommentDetail>(page)!!
        assertEquals(listOf(3L, 4L, 5L), detail.pagingAdapter.snapshot().items.map { it.id })
        // opened from the player page, not while replying from one's own page: the player stays where it is
        assertEquals(R.id.max, (page.requireActivity() as MainActivity).binding.motionLayout.currentState)
        assertEquals("That opening scene!", detail.binding.comment?.message)
        // the comment on top, as the list's header row
        val list = detail.binding.recyclerView
        frames { detail.headerBinding?.let { it.root.parent == list && it.tvNick.text.toString() == "Alice" } == true }
        // the sheet rests under the player, the list on screen
        assertTrue(list.height > 0 && list.getGlobalVisibleRect(android.graphics.Rect()))
        assertEquals("Alice", detail.headerBinding!!.tvNick.text.toString())
        assertTrue(detail.headerBinding!!.tvContent.text.toString().contains("That opening scene!"))
        // her own comment can't be liked from its header either
        detail.headerBinding!!.ivLike.performClick()
        assertEquals("12", detail.headerBinding!!.tvLike.text.toString())

        // like Bob's reply: liked on the server
        replyRow(detail, 0).ivLike.performClick()
        frames { runBlocking { ApiClient.api.getCommentDetail(1, "", 20) }.list.orEmpty().first { it.id == 3L }.like == 1 }
        assertEquals(2, runBlocking { ApiClient.api.getCommentDetail(1, "", 20) }.list.orEmpty().first { it.id == 3L }.likeCount)

        // her own reply offers delete, which removes it from the server and the detail
        replyRow(detail, 2).ivDelete.performClick()
        idle()
        val sheet = page.requireActivity().supportFragmentManager.fragments.filterIsInstance<OptionsSheet>().last()
        fun find(v: View): View? = if (v is TextView && v.text.toString() == getString(R.string.delete)) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(sheet.requireView())!!.performClick()
        frames { detail.pagingAdapter.snapshot().items.none { it.id == 5L } }
        assertFalse(detail.pagingAdapter.snapshot().items.any { it.id == 5L })
        assertFalse(runBlocking { ApiClient.api.getCommentDetail(1, "", 20) }.list.orEmpty().any { it.id == 5L })
        // someone else's reply has no options
        assertFalse(detail.pagingAdapter.likeClickListener!!.invoke(detail.pagingAdapter.snapshot().items.first { it.id == 4L }))
    }

    @Test
    fun aRepliesReplyOpensItsConversationWhereAReplyIsSent() {
        login("alice@example.com", "alice123")
        val page = openComments("s2001")
        page.commentViewModel.setReplyEditing(items(page).first { it.id == 1L }, false)
        frames { (sheetPage<EpisodeCommentDetail>(page)?.pagingAdapter?.itemCount ?: 0) >= 3 }
        val detail = sheetPage<EpisodeCommentDetail>(page)!!
        // "reply" on Carol's reply to Bob opens their conversation in the sheet
        replyRow(detail, 1).tvReply.performClick()
        frames { (sheetPage<EpisodeCommentDialogue>(page)?.pagingAdapter?.itemCount ?: 0) >= 2 }
        val dialogue = sheetPage<EpisodeCommentDialogue>(page)!!
        assertEquals(listOf(3L, 4L), dialogue.pagingAdapter.snapshot().items.map { it.id })
        assertEquals(getString(R.string.dialogue), dialogue.binding.g.text.toString())
        // blank text sends nothing; a reply goes to the server and the input empties
        dialogue.binding.c.setText("  ")
        dialogue.binding.k.performClick()
        dialogue.binding.c.setText("Which track was it?")
        dialogue.binding.k.performClick()
        frames { dialogue.binding.c.text.toString().isEmpty() }
        val replies = runBlocking { PagingSources.api.getCommentReplies(1, 4, "", 20) }.list.orEmpty()
        assertEquals(1, replies.count { it.message == "Which track was it?" })
    }

    /**
     * Alice's own page from the Me tab's profile entry, and on it the row of her comment 1 in her
     * story list, bound as the list binds it.
     */
    private fun ownStoryRow(activity: MainActivity): com.selrevik.video.databinding.ItemCommentStoryBinding {
        activity.binding.bottomNav.findViewById<View>(R.id.nav_menu_profile).performClick()
        var profile: com.selrevik.video.fragment.home.HomeProfile? = null
        frames {
            val page = activity.findFragmentAt(activity.supportFragmentManager, 3) as? HomeHolderPage
            profile = page?.childFragmentManager?.fragments?.firstOrNull()?.childFragmentManager?.fragments
                ?.firstOrNull() as? com.selrevik.video.fragment.home.HomeProfile
            profile?.view?.isShown == true
        }
        val grid = profile!!.pagingAdapter
        frames { (0 until grid.itemCount).any { grid.peek(it)?.icon == R.drawable.ic_profile_48dp } }
        val entry = (0 until grid.itemCount).first { grid.peek(it)?.icon == R.drawable.ic_profile_48dp }
        app.adapter.click.PagingClickListener(grid, grid.peek(entry)!!, entry, 1).onClick(null)
        var story: com.selrevik.video.fragment.UserStory? = null
        frames {
            val own = profile!!.parentFragmentManager.primaryNavigationFragment as? com.selrevik.video.fragment.UserFragment
            story = own?.childFragmentManager?.fragments?.filterIsInstance<com.selrevik.video.fragment.UserStory>()?.firstOrNull()
            story?.pagingAdapter?.snapshot()?.items?.any { it.id == 1L } == true
        }
        val adapter = story!!.pagingAdapter
        val index = adapter.snapshot().items.indexOfFirst { it.id == 1L }
        val list = story!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(index)).also { adapter.onBindViewHolder(it, index) }
        return androidx.databinding.DataBindingUtil.getBinding(holder.itemView)!!
    }

    private fun sheetPageOf(activity: MainActivity): androidx.fragment.app.Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.comment_nav_host)?.childFragmentManager?.primaryNavigationFragment

    @Test
    fun aCommentOpenedFromOnesOwnPageLiftsTheSheetOverThePlayerLayoutAndBackPutsItAway() {
        login("alice@example.com", "alice123")
        val activity = start()
        ownStoryRow(activity).commentLayout.performClick()
        val motion = activity.binding.motionLayout
        frames { motion.currentState == R.id.normal_and_pop_comment }
        assertEquals(R.id.normal_and_pop_comment, motion.currentState)
        assertTrue(sheetPageOf(activity) is EpisodeCommentDetail)

        // back hides the sheet, and the layout is at rest again
        activity.onBackPressedDispatcher.onBackPressed()
        frames { motion.currentState == R.id.popup_start }
        assertEquals(R.id.popup_start, motion.currentState)
    }

    @Test
    fun withAShowInTheMinibarTheSheetLiftsOverTheMiniPlayerAndBackLeavesTheMiniPlayer() {
        login("alice@example.com", "alice123")
        val activity = start()
        // the player as its minimizing leaves it (the transition's end sets the mode)
        activity.minimizePlayer(0, true)
        activity.homeViewModel.setScreenMode(home.ScreenMode.Minibar)
        ownStoryRow(activity).commentLayout.performClick()
        val motion = activity.binding.motionLayout
        frames { motion.currentState == R.id.min_and_pop_comment }
        assertEquals(R.id.min_and_pop_comment, motion.currentState)
        activity.onBackPressedDispatcher.onBackPressed()
        frames { motion.currentState == R.id.min }
        assertEquals(R.id.min, motion.currentState)
    }

    @Test
    fun theDetailHeadersReplyOpensTheEpisodeAndItsDeleteOffersTheCommentsOptions() {
        login("alice@example.com", "alice123")
        val activity = start()
        ownStoryRow(activity).commentLayout.performClick()
        frames { ((sheetPageOf(activity) as? EpisodeCommentDetail)?.pagingAdapter?.itemCount ?: 0) >= 3 }
        val detail = sheetPageOf(activity) as EpisodeCommentDetail
        // the sheet shows the list on screen, the comment on top as its header row
        val list = detail.binding.recyclerView
        frames { detail.headerBinding?.let { it.root.parent == list && it.tvNick.text.toString() == "Alice" && it.tvDelete.visibility == View.VISIBLE } == true }
        assertTrue(list.height > 0 && list.getGlobalVisibleRect(android.graphics.Rect()))
        val header = detail.headerBinding!!
        assertEquals("Alice", header.tvNick.text.toString())
        // her own comment, opened while replying from her page: both buttons show
        assertEquals(View.VISIBLE, header.tvDelete.visibility)
        assertEquals(View.VISIBLE, header.tvReply.visibility)

        // delete offers her own comment's options, delete among them
        header.tvDelete.performClick()
        idle()
        val options = activity.supportFragmentManager.fragments.filterIsInstance<OptionsSheet>().last()
        assertTrue(texts(options.requireView()).contains(getString(R.string.delete)))
        options.dismiss()
        idle()

        // reply puts the sheet away and opens the comment's show in the player
        header.tvReply.performClick()
        frames { activity.playerViewModel.showIdCode.value == "s2001" }
        assertEquals("s2001", activity.playerViewModel.showIdCode.value)
        assertEquals(5, activity.commentViewModel.commentDetailState.value)
    }

    private fun getString(id: Int) = org.robolectric.RuntimeEnvironment.getApplication().getString(id)
}
