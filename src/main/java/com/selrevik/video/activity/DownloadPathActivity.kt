/*
 * Activity that lists download paths through a DownloadPathAdapter and finishes when its button is
 * tapped. In onCreate it starts a DownloadPathLoader in lifecycleScope, so the load is cancelled
 * together with the activity's lifecycle.
 */
package com.selrevik.video.activity

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.selrevik.video.FSBaseActivity
import com.selrevik.video.databinding.ActivityDownloadPathBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.DownloadPathAdapter

import app.concurrent.AppDispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listeners.DownloadPathLoader

class DownloadPathActivity : FSBaseActivity() {
    /**
     * Inflated on first access, which happens in init.
     */
    private val binding by lazy { inflateBinding<ActivityDownloadPathBinding>(R.layout.activity_download_path) }
    val adapter = DownloadPathAdapter()
    private var currentJob: Job? = null

    fun init() {
        binding.btnDownloadPath.setOnClickListener {
            finish()
        }
        binding.list.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        // Cancels any earlier load, so only one loader job is tracked at a time.
        currentJob?.cancel()
        // AppDispatchers.errorHandler is added to the coroutine context of the loading job.
        currentJob = lifecycleScope.launch(AppDispatchers.errorHandler) {
            DownloadPathLoader(this@DownloadPathActivity).also {
                it.load()
            }
        }
    }
}
