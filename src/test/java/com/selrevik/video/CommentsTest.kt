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

@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        val deadline = System.currentTimeMillis() + 30_000
        while (!GlobalState.initialized && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
        SessionPref.setUserInfo(null)
    }

    @After
    fun stopServer() {
        SessionPref.setUserInfo(null)
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the paging loads on the IO threads finish and their results reach the main thread. */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
        idle()
    }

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
        settle { (list.adapter?.itemCount ?: 0) > 2 }
        return fragment
    }

    @Test
    fun messageCentreListsEachKindAndAReplyIsSentFromIt() {
        login("alice@example.com", "alice123")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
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
        settle { ShadowToast.getLatestToast() != null }
        assertEquals("", binding.messageInput.text.toString())
        val replies = runBlocking { PagingSources.api.getCommentReplies(1, 3, "", 20) }
        assertTrue(replies.list.any { it.message == "Thanks for watching" })
    }

    @Test
    fun aReplyNeedsASignedInUserAndText() {
        login("alice@example.com", "alice123")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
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
        repeat(25) { idle(); Thread.sleep(20) }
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
}
