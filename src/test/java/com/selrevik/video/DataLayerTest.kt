/*
 * Runs each service family through the app's repositories, loaders, paging sources and API holders
 * against a StubServer made anew for every test: search, password and code login, adult mode,
 * comments, favorites, play history, global config and identity, home channels, filters, paid
 * resolutions and how failed responses are reported. setUp stores the server's baseUrl() under
 * ApiClient.BASE_URL_KEY before any call is made, and the session is cleared at both ends of a
 * test. Tests that need a user call loginAlice first, because the later calls read the signed-in
 * state from SessionPref. Paging sources are read through firstPage.
 */
package com.selrevik.video

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import api.ConfigApiHolder
import api.PagingSources
import app.playback.PlayListLiveLoader
import app.playback.sendPlayProgress
import app.prefs.LogoutTask
import app.prefs.SessionPref
import app.prefs.SettingPref
import app.repository.ShowRepository
import app.service.AppServices
import app.services.ServiceHolder
import app.ui2.AdultModeManager
import com.google.gson.Gson
import auth.login.CodeLoginTask
import auth.login.EmailLoginTask
import auth.login.LoginTask
import com.selrevik.video.bean.netapi.response.PlayListResponse
import com.selrevik.video.bean.netapi.response.home.ChannelListResponse
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.VideoFavoritePagingSource
import com.selrevik.video.repo.VideoHistoryPagingSource
import com.selrevik.video.repo.search.SearchPagingSource
import home.ChannelListLoader
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repo.SearchRepo
import repository.AccountRepository
import resource.Resource
import server.StubServer
import util.AdManager

/** Each service family through the app's own repositories, loaders and paging sources, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // Written before any API holder is used in the test, as the client reads its base URL from
        // this setting.
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        // Every test starts signed out; wrongPasswordFailsAndRegisterThenLoginSignsIn asserts
        // exactly that after a failed login.
        SessionPref.setUserInfo(null)
    }

    @After
    fun tearDown() {
        // Cleared again so a session made here is not carried into the next test, which shares
        // SessionPref.
        SessionPref.setUserInfo(null)
        server.stop()
    }

    private fun login(email: String, password: String): Resource<LoginResponse>? {
        // LoginTask reports through this LiveData; the helper hands back whatever it left there,
        // or null if it set nothing.
        val live = MutableLiveData<Resource<LoginResponse>>()
        runBlocking { LoginTask(live, email, password).run() }
        return live.value
    }

    /**
     * Asserting success here makes a later failure point at the call under test, not at a missing
     * session.
     */
    private fun loginAlice() = assertTrue(login("alice@example.com", "alice123") is Resource.Success)

    /**
     * One refresh load with no key, a load size of 20 and placeholders off; the cast to Page makes
     * an Error or Invalid result fail the test instead of reading as an empty list.
     */
    private fun <K : Any, V : Any> PagingSource<K, V>.firstPage(): List<V> = runBlocking {
        (load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page).data
    }

    @Test
    fun searchListsOnlyMatchingShows() {
        val found = SearchPagingSource(SearchRepo.api, "harbor", 0, 0).firstPage()
        assertTrue(found.isNotEmpty())
        // The title is the assertion message, so a failing row names itself; matching ignores
        // case, and a hit in the description alone also counts.
        found.forEach { assertTrue(it.showTitle, "${it.showTitle} ${it.showDesc}".contains("harbor", true)) }
        // A query with no match must come back as an empty Page, since any other result would fail
        // firstPage's cast.
        assertTrue(SearchPagingSource(SearchRepo.api, "no-such-words", 0, -1).firstPage().isEmpty())
    }

    @Test
    fun wrongPasswordFailsAndRegisterThenLoginSignsIn() {
        val wrong = login("alice@example.com", "nope") as Resource.ApiError
        assertEquals(400, wrong.code)
        assertEquals("wrong email or password", wrong.msg)
        // A rejected login must leave no session behind.
        assertFalse(SessionPref.isLoggedIn())

        val email = "new@example.com"
        val live = MutableLiveData<Resource<LoginResponse>>()
        // Asks the server to send a code for the new email; the LiveData is reused by the next two
        // steps.
        runBlocking { EmailLoginTask(live, email).run() }
        assertTrue(live.value is Resource.Success)
        // A made-up code is turned down with the server's message in an ApiError.
        runBlocking { CodeLoginTask(live, email, "secret1", "000000").run() }
        assertEquals("wrong verification code", (live.value as Resource.ApiError).msg)
        // server.sentCode gives the code the server issued for this email; with it the account is
        // created and signed in.
        runBlocking { CodeLoginTask(live, email, "secret1", server.sentCode(email)).run() }
        assertTrue(SessionPref.isLoggedIn())

        runBlocking { LogoutTask.run() }
        assertFalse(SessionPref.isLoggedIn())
        // The password chosen at registration now works; the returned userId must become the
        // session's user id.
        val user = (login(email, "secret1") as Resource.Success).data.entity!!
        assertEquals(user.userId, SessionPref.getUserId())
        // A successful login also remembers the email under last_account.
        assertEquals(email, SessionPref.prefs.getString("last_account", null))
    }

    @Test
    fun adultModeIsSavedOnTheServer() {
        loginAlice()
        runBlocking { AdultModeManager.saveAdultMode(true) }
        // The local value is overwritten first, so the 1 asserted below can only come from the
        // server's saved choice.
        SettingPref.prefs.putInt("cat2_handle", -1)
        runBlocking { AdultModeManager.fetchAdultMode() }
        assertEquals(1, AdultModeManager.adultMode.value)
    }

    @Test
    fun postedCommentIsListedFirstAndDeleted() {
        loginAlice()
        val api = PagingSources.api
        // Posting needs the session from loginAlice; the new comment's id is used to find it
        // again.
        val posted = runBlocking { api.createComment("Nice harbor shots", "s1001-e01", null) }.entity!!
        val list = runBlocking { api.getComments("s1001-e01", 0, 0, "", 20) }
        // The newest comment is listed first.
        assertEquals(posted.id, list.list.first().id)
        assertEquals("Nice harbor shots", list.list.first().message)
        // memberId is a Long while the session id is converted, so the two are compared as Long.
        assertEquals(SessionPref.getUserId().toLong(), list.list.first().memberId)
        assertTrue(runBlocking { api.deleteComment(posted.id) }.isSucceed)
        // After deletion no listed comment carries the posted id.
        assertTrue(runBlocking { api.getComments("s1001-e01", 0, 0, "", 20) }.list.none { it.id == posted.id })
    }

    @Test
    fun favoritesAreAddedListedAndRemoved() {
        loginAlice()
        val api = ShowRepository.showApi
        // Added in this order, so the expected list below puts the most recent favorite first.
        runBlocking { api.createFavorite("s1001"); api.createFavorite("s1002") }
        assertEquals(listOf("s1002", "s1001"), VideoFavoritePagingSource(api).firstPage().map(Series::showIdCode))
        // checkFavorite reports 1 for a show still in the favorites.
        assertEquals(1, runBlocking { api.checkFavorite("s1001") }.favorite)
        runBlocking { api.destroyFavorite("s1001") }
        assertEquals(listOf("s1002"), VideoFavoritePagingSource(api).firstPage().map(Series::showIdCode))
    }

    @Test
    fun playProgressMakesHistoryAndPlayRecord() {
        loginAlice()
        // Reporting progress of 42 on an episode is what makes the show appear in history.
        runBlocking { sendPlayProgress("s1001", "s1001-e01", 42) }
        assertEquals(listOf("s1001"), VideoHistoryPagingSource(AccountRepository.historyApi).firstPage().map(Series::showIdCode))
        // The show detail carries the same 42 as its play record's playTime.
        assertEquals(42, runBlocking { ShowRepository.showApi.getShowDetail("s1001") }.showPlayRecord!!.playTime)
        runBlocking { AccountRepository.historyApi.deleteHistory("s1001") }
        // Deleting by show id leaves the history empty, as this was the only entry.
        assertTrue(VideoHistoryPagingSource(AccountRepository.historyApi).firstPage().isEmpty())
    }

    @Test
    fun configAndIdentity() {
        val config = runBlocking { ConfigApiHolder.logApi.getGlobalConfig() }
        assertTrue(config.isSucceed)
        assertTrue(config.configs!!.contact.isNotEmpty())
        // The global config must include a commercial whose remark is START.
        assertTrue(config.commercials!!.any { it.remark == "START" })
        assertFalse(runBlocking { ConfigApiHolder.logApi.getIdentity() }.oid.isNullOrEmpty())
        // From here the server fails identity requests; the call then returns a result that is not
        // succeeded rather than throwing.
        server.setIdentityFails(true)
        assertFalse(runBlocking { ConfigApiHolder.logApi.getIdentity() }.isSucceed)
    }

    @Test
    fun homeChannelsApplyTheCachedAdultChoiceAndListBlocks() {
        // A channel with catId 2 is cached under the key "5" before loading; the loader is
        // expected to apply it (cat2 handle becomes 1) and drop the cached entry.
        AdManager.prefs.putString("5", Gson().toJson(Channel(channelId = 5, channelName = "Adult", catId = 2, close = 0)))
        val live = MutableLiveData<Resource<ChannelListResponse>>()
        runBlocking { ChannelListLoader().load(live) }
        val channel = (live.value as Resource.Success).data.list.first()
        assertEquals(1, SettingPref.getCat2Handle())
        assertFalse(AdManager.prefs.contains("5"))
        val blocks = runBlocking { AppServices.service.getRecommendations(channel.channelId, "") }.list
        assertTrue(blocks.any { !it.title?.title.isNullOrEmpty() })
        // all is true on an empty list, so these two lines only constrain the cells and banners
        // that exist; the line above requires at least one titled block.
        assertTrue(blocks.flatMap { it.cells }.all { it.show?.showIdCode?.isNotEmpty() == true })
        assertTrue(blocks.flatMap { it.banners }.all { it.show != null })
    }

    @Test
    fun filterConditionsNarrowTheList() {
        val conditions = runBlocking { ServiceHolder.service.getFilterConditions() }
        val channel = conditions.channels.first().channelId
        // The first type offered for the first channel; both the channel and the type must be in
        // the conditions, or the !! fails.
        val type = conditions.typesMap!![channel]!!.first().showTypeId
        val shows = runBlocking { ServiceHolder.service.getFilterList(channel, type, 0, 0, "", 0, "", 30) }.list
        assertTrue(shows.isNotEmpty())
        // Comparing pairs reports the channel and the type together when one row is off.
        shows.forEach { assertEquals(channel to type, it.channelId to it.showTypeId) }
    }

    @Test
    fun vipResolutionStaysLockedUnpaid() {
        loginAlice()
        val api = ShowRepository.showApi
        val entity = runBlocking { api.getPlayInfo("s1001", "s1001-e01", 1) }.entity!!
        // No role for an unpaid account.
        assertNull(entity.role)
        // Unpaid, 480 and 720 are playable with URLs, while 1080 is listed as unauthorized with no
        // URL.
        assertEquals(listOf("480", "720"), entity.plays!!.map { it.resolution })
        assertTrue(entity.plays!!.all { !it.playUrl.isNullOrEmpty() })
        assertEquals(listOf("1080"), entity.unauthorizedPlays!!.map { it.resolution })
        assertTrue(entity.unauthorizedPlays!!.single().playUrl.isNullOrEmpty())
        // Purchasing without payment is refused with 402, and the next play info still lists one
        // locked resolution.
        assertEquals(402, runBlocking { api.purchasePlay("s1001", "s1001-e01") }.code)
        assertEquals(1, runBlocking { api.getPlayInfo("s1001", "s1001-e01", 1) }.entity!!.unauthorizedPlays!!.size)
    }

    @Test
    fun serverErrorsBecomeApiErrorOrApiException() {
        val live = MutableLiveData<Resource<PlayListResponse>>()
        // Runs PlayListLiveLoader for a show inside runBlocking and returns what it left in live;
        // live is shared, so each call reads its own freshly set value.
        fun load(show: String) = runBlocking { PlayListLiveLoader(live, show, 0, 0, "720") }.let { live.value }
        assertTrue(load("s1001") is Resource.Success)
        // An unknown show is an ApiError carrying the server's 404.
        assertEquals(404, (load("nothing") as Resource.ApiError).code)
        // Only the next request to this path returns 500; a non-2xx status becomes an ApiException
        // wrapping retrofit2.HttpException, not an ApiError.
        server.failNext("show/play/list/ANDROID/1.1", 500, """{"code":500,"msg":"down"}""")
        assertTrue((load("s1001") as Resource.ApiException).e is retrofit2.HttpException)
        // A 200 whose body is not JSON also fails to parse and is reported as ApiException.
        server.failNext("show/play/list/ANDROID/1.1", 200, "{not json")
        assertTrue(load("s1001") is Resource.ApiException)
    }
}
