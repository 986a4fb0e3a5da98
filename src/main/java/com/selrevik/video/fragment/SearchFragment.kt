/*
 * Runs the search screen on top of a paged list base class. It reads the category, starting text
 * and source page from the arguments, and hooks the search box, the history and hot-word grids and
 * the type spinner to callback objects. Results come from the view model's paged flow.
 * performSearch is the main path: it takes the typed text or the hint, stops if the query, sort
 * order and category have not changed, records the keyword in stored history, hands the new values
 * to the view model, logs a statistics event, then reloads history and refreshes the list.
 * onViewCreated must run before onBindingDestroy, which removes the text watcher that
 * onViewCreated installs.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import listeners.ClickRouter
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.fragment.callbacks.ClickDispatcher
import app.fragment.callbacks.EditorActionListener
import app.fragment.callbacks.HotWordClickLambda
import app.fragment.callbacks.SearchListUpdater
import app.fragment.callbacks.focusSearchInput
import app.fragment.callbacks.SearchHintLambda
import app.fragment.callbacks.SearchHistoryLambda
import app.fragment.callbacks.SearchResultsObserver
import app.fragment.callbacks.SearchSpinnerListener
import app.fragment.callbacks.SearchTextWatcher
import app.fragment.callbacks.SearchWordLambda
import app.fragment.callbacks.SeriesClickLambda
import com.selrevik.video.bean.parcel.SearchHotWord
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivitySearchBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.search.SearchHistoryAdapter
import com.selrevik.video.view.adapter.search.SearchHotAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.viewmodel.SearchViewModel
import app.concurrent.AppDispatchers
import app.json.AdJsonUtils
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import kotlinx.coroutines.launch
import loaders.SearchHistoryLoader
import app.playback.SearchHotWordsLoader
import app.prefs.SearchHistory
import app.gson.JsonSerializer
import state.ContentState
import app.click.DialogClickHandler
import app.click.SwitchClickListener
import listeners.DialogClickListener
import app.statistics.SearchSource
import app.statistics.Statistics
import app.ui2.ConfigRepository
import app.ui2.vm
import app.util.KeyboardHelper
import app.util.StringUtils
import java.util.HashMap

class SearchFragment : HomeStatisticsListFragment<Series, SearchListAdapter.ViewHolder, SearchListAdapter, ActivitySearchBinding, SearchViewModel>(
        R.layout.activity_search, ActivitySearchBinding::bind, Fragment::vm) {
    /**
     * The first lambda given to lifecycleAwareLazy sets both callbacks to null, the same callbacks
     * that onViewCreated points at this fragment.
     */
    private val historyAdapterLazy = lifecycleAwareLazy({ adapter: SearchHistoryAdapter ->
        adapter.onItemClick = null
        adapter.onItemDelete = null
    }) { SearchHistoryAdapter() }
    val historyAdapter by historyAdapterLazy
    /**
     * This lazy gets null instead of a cleanup lambda, so the onItemClick set in onViewCreated is
     * not cleared here.
     */
    private val hotAdapterLazy = lifecycleAwareLazy<SearchHotAdapter>(null) { SearchHotAdapter() }
    val hotAdapter by hotAdapterLazy

    /**
     * Falls back to 1 when there are no arguments or no cat_id key. A value of 2 turns off the
     * automatic search from searchText.
     */
    private val catId by lazy { arguments?.getInt("cat_id", 1) ?: 1 }
    private val searchText by lazy { arguments?.getString("search_text") }
    /**
     * Used both in params and in the search_video statistics event. It is "NONE" when the argument
     * is missing.
     */
    private val sourcePage by lazy { arguments?.getString("source_page") ?: "NONE" }

    /**
     * Stays -1 until it is changed from elsewhere. performSearch compares it with
     * viewModel.sortOrder and logs it as search_type.
     */
    var searchType = -1
    /**
     * Set in onViewCreated and read in onBindingDestroy, so the binding must not be torn down
     * before the view was created.
     */
    private lateinit var textWatcher: SearchTextWatcher

    /**
     * A getter, so a new map is built on every read.
     */
    override val params get() = hashMapOf("page" to "SEARCH", "source_page" to sourcePage)

    override fun onBindingDestroy(binding: ActivitySearchBinding) {
        super.onBindingDestroy(binding)
        binding.searchLayout.edtSearch.removeTextChangedListener(textWatcher)
    }

    override fun createAdapter() = SearchListAdapter()

    override fun createPagingFlow() = viewModel.displayedSeries

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setState(ContentState.NONE)
        // The panel's history part shows while searching is false.
        binding.setSearching(false)
        // Back is listeners.ClickRouter 2.
        binding.btnBack.setOnClickListener(ClickRouter(this, 2))

        // search toolbar

        binding.setRefreshing(true)
        // History counts as empty until the observer in loadSearchHistory delivers a non-null
        // list.
        binding.setHistoryEmpty(true)
        binding.searchLayout.btnClear.setOnClickListener(DialogClickHandler(this, 3))
        binding.searchLayout.edtSearch.setOnEditorActionListener(EditorActionListener(this))
        binding.searchLayout.ivSearch.setOnClickListener(DialogClickListener(this, 5))

        // Kept in a field so that onBindingDestroy can remove this same instance.
        textWatcher = SearchTextWatcher(this)
        binding.searchLayout.edtSearch.addTextChangedListener(textWatcher)

        binding.btnCancel.setOnClickListener(ClickDispatcher(this, 1))

        // search history and hot keywords

        val layoutManager = GridLayoutManager(requireActivity(), 2)
        layoutManager.setAutoMeasureEnabled(true)
        binding.rvHistory.layoutManager = layoutManager
        binding.rvHistory.adapter = historyAdapter
        // These two callbacks are the ones the history lazy's cleanup lambda sets back to null.
        historyAdapter.onItemClick = SearchWordLambda(this)
        historyAdapter.onItemDelete = SearchHistoryLambda(this)

        binding.ivHistory.setOnClickListener(SwitchClickListener(this, 4))

        binding.rvHot.layoutManager = GridLayoutManager(requireActivity(), 2)
        binding.rvHot.adapter = hotAdapter
        hotAdapter.onItemClick = HotWordClickLambda(this)

        // Built once and then called for every value that currentSuggestion emits while the view
        // is alive.
        val hintLambda = SearchHintLambda(this)
        ConfigRepository.currentSuggestion.observe(viewLifecycleOwner) { hintLambda(it) }

        // search spinner

        val spinnerAdapter = ArrayAdapter.createFromResource(
                requireActivity(), R.array.search_choice, R.layout.spinner_search_text)
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_search)
        binding.searchLayout.spinnerType.adapter = spinnerAdapter
        binding.searchLayout.spinnerType.onItemSelectedListener = SearchSpinnerListener(this)

        // search results list

        (pagingAdapter as SearchListAdapter).onItemClick = SeriesClickLambda(this)

        // Starts the history load and its observer before any initial search. performSearch calls
        // this method again.
        loadSearchHistory()
        // Collection of search results starts here and is tied to the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated(SearchResultsObserver(this))

        // hot keywords are loaded in the background and delivered through this live data
        val hotWords = MutableLiveData<List<SearchHotWord>>()
        // Hot keywords are fetched on the io dispatcher inside the loader and set into hotWords on
        // the main thread, which is read only through the view-lifecycle observer below.
        viewModel.viewModelScope.launch { SearchHotWordsLoader(hotWords, viewModel).load() }
        val hotWordsObserver = SearchListUpdater(this)
        hotWords.observe(viewLifecycleOwner) { hotWordsObserver(it) }

        // Runs only on first creation. After a restore there is neither an automatic search nor a
        // delayed focus.
        if (savedInstanceState == null) {
            // For example, search_text "abc" with cat_id 1 fills the box and searches with source
            // OUTSIDE. Empty text, or cat_id 2, focuses the input instead.
            if (!StringUtils.isEmpty(searchText) && catId != 2) {
                binding.searchLayout.edtSearch.setText(searchText)
                performSearch(SearchSource.OUTSIDE)
            } else {
                val editText: EditText = binding.searchLayout.edtSearch
                // Waits 100 ms, then calls focusSearchInput in a coroutine on the view lifecycle
                // scope.
                editText.postDelayed({ viewLifecycleOwner.lifecycleScope.launch { focusSearchInput(editText, this@SearchFragment) } }, 100L)
            }
        }

        // Every time the selected tab becomes nav_home_search, refreshing is shown. Null and other
        // tab ids are ignored.
        homeViewModel.selectedTab.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it == R.id.nav_home_search) {
                    showRefreshing()
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()

        val manager = GridLayoutManager(requireContext(), 2)
        manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // The position equal to itemCount is one past the last item and gets the full row (2
            // spans). Every other position gets 1 span. With 5 items, position 5 spans 2.
            override fun getSpanSize(position: Int): Int =
                    if (position == pagingAdapter.itemCount) manager.spanCount else {
                        1
                    }
        })
        // With no item animator, rows update without change animations.
        binding.rvList.itemAnimator = null
        binding.rvList.layoutManager = manager
    }

    /**
     * Starts SearchHistoryLoader on the io context in viewModelScope and observes searchHistory
     * for as long as the view lives. A null list is ignored. An empty list sets historyEmpty to
     * true.
     */
    fun loadSearchHistory() {
        val model = viewModel
        model.viewModelScope.launch(AppDispatchers.ioContext, block = SearchHistoryLoader(model))
        model.searchHistory.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                binding.setHistoryEmpty(list.isEmpty())
                historyAdapter.submitList(list)
                // Runs after submitList, so every row is rebound.
                historyAdapter.notifyDataSetChanged()
            }
        }
    }

    fun performSearch(source: SearchSource) {
        var text: CharSequence = binding.searchLayout.edtSearch.text
        var searchSource = source
        // When nothing was typed, the hint becomes the query. A hint of "foo" is written into the
        // box and logged with source HINT. If the hint is empty too, only the refreshing flag is
        // set and nothing is searched.
        if (StringUtils.isEmpty(text)) {
            // fall back to the hint when nothing was typed
            text = binding.searchLayout.edtSearch.hint ?: ""
            if (StringUtils.isEmpty(text)) {
                binding.setRefreshing(true)
                return
            }
            binding.searchLayout.edtSearch.setText(text)
            searchSource = SearchSource.HINT
        }
        // Puts the cursor after the last character of the text in the box.
        binding.searchLayout.edtSearch.setSelection(text.length)
        val keyword = text.toString()
        // If keyword, searchType and catId all match the view model's current values, the spinners
        // stop and the method returns. History, statistics and reload are skipped.
        if (StringUtils.equals(viewModel.query.current(), keyword)
                && viewModel.sortOrder.value == searchType
                && viewModel.category.value == catId) {
            binding.refreshLayout.isRefreshing = false
            binding.setRefreshing(false)
            return
        }

        // move the keyword to the front of the history, keeping at most 12 entries
        SearchHistory.load()
        val history = SearchHistory.words
        if (history.contains(keyword)) {
            history.remove(keyword)
            history.add(0, keyword)
        } else {
            history.add(0, keyword)
            if (history.size > 12) {
                history.removeAt(12)
            }
        }
        // Saves the whole list as JSON through gson under the history key.
        SearchHistory.storage.putString("resource-search-history", AdJsonUtils.toJson(history, JsonSerializer.gson))

        KeyboardHelper.hideKeyboard(requireActivity())
        // These three values are what the check at the top of this method compares against on the
        // next call.
        viewModel.query.update(keyword)
        viewModel.sortOrder.value = searchType
        viewModel.category.value = catId
        // Key 1 lets the view model start the search for the values set above.
        viewModel.reloadKey.value = 1

        // The event carries the keyword, where it came from, the search type and the source page.
        val map = HashMap<String, String>()
        map["keyword"] = keyword
        map["keyword_source"] = searchSource.toString()
        map["search_type"] = searchType.toString()
        map["source_page"] = sourcePage
        Statistics.logEvent("search_video", map)

        binding.setRefreshing(false)
        binding.setState(ContentState.CONTENT)
        // Reloads history so the grid shows the keyword that was just moved or added.
        loadSearchHistory()
        refreshData(true, true)
    }
}
