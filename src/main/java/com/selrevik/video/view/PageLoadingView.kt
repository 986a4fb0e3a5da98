/*
 * A FrameLayout that inflates the view_page_loading layout bound to a ContentState and toggles an
 * optional content child alongside it. setPage hands the state to the binding and shows the
 * content child only for EMPTY or RELOAD.
 */
package com.selrevik.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.selrevik.video.databinding.ViewPageLoadingBinding
import com.selrevik.video.ol.R
import state.ContentState

class PageLoadingView : FrameLayout {

    companion object {
        const val NONE = 0
    }

    var binding: ViewPageLoadingBinding
        private set
    var contentView: View? = null
        private set

    constructor(context: Context) : super(context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_page_loading, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_page_loading, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_page_loading, this, true)
    }

    fun setPage(page: ContentState) {
        binding.state = page
        val visible = page == ContentState.EMPTY || page == ContentState.RELOAD
        contentView?.let { it.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout is inflated and attached in the constructor, before any XML children are
        // added, so the child at index 3, if present, is taken as the content view.
        if (childCount > 3) {
            contentView = getChildAt(3)
        }
    }

    fun setEmptyText(text: String) {
        binding.txtEmpty.text = text
    }

    fun setOnRefreshListener(listener: (Int) -> Unit) {
        binding.txtRefresh.setOnClickListener {
            // Both the refresh and retry listeners always receive NONE (0).
            listener(NONE)
        }
    }

    fun setOnRetryListener(listener: (Int) -> Unit) {
        binding.txtRetry.setOnClickListener { listener(NONE) }
    }

}
