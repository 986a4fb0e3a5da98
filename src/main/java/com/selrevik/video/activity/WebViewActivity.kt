/*
 * Shows a web page screen. start packs the URL, title and display options into an intent. onCreate
 * reads them back and adds a WebViewFragment built from them into fl_container. Some keys are
 * shared constants and others are repeated literals, so both sides must change together.
 */
package com.selrevik.video.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.fragment.WebViewFragment
import com.selrevik.video.ol.R
import core.AppContext

class WebViewActivity : FSBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        val extra = intent
        val url = extra.getStringExtra(WEB_URL)
        val title = extra.getStringExtra(WEB_TITLE)
        val htmlTitle = extra.getBooleanExtra("html_title", false)
        // Without a state extra, this falls back to DEFAULT_FLAG.
        val state = extra.getIntExtra("state", DEFAULT_FLAG)
        val toolBarBack =
            extra.getBooleanExtra("tool_bar_back", true)
        // A synchronous commit puts the fragment in place before onCreate returns. Allowing state
        // loss means a commit after state was saved does not throw.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fl_container,
                WebViewFragment.Factory.newInstance(url, title, htmlTitle, state, toolBarBack)
            )
            .commitNowAllowingStateLoss()
    }

    companion object WebViewLauncher {
        const val DEFAULT_FLAG = 0
        const val WEB_TITLE = "title"
        const val WEB_URL = "url"

        fun start(
            context: Context, url: String, title: String? = null,
            htmlTitle: Boolean = false, state: Int? = DEFAULT_FLAG, toolBarBack: Boolean = true
        ) {
            context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                putExtra(WEB_URL, url)
                putExtra("state", state)
                putExtra(
                    WEB_TITLE,
                    title ?: AppContext.context.getString(R.string.res_loading)
                )
                putExtra("html_title", htmlTitle)
                putExtra("tool_bar_back", toolBarBack)
            })
        }
    }
}
