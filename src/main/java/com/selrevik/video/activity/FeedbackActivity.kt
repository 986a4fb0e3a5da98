package com.selrevik.video.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.click.ActionClickListener
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.databinding.ActivityFeedbackBinding
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.FeedbackViewModel

/**
 * Feedback page, opened from the settings page: a title and a description sent with the logs.
 */
class FeedbackActivity : FSBaseActivity() {
    val binding by lazy { inflateBinding<ActivityFeedbackBinding>(R.layout.activity_feedback) }

    val viewModel by viewModels<FeedbackViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setOnClickListener(pendingListener("app.click.RouteClickListener", 1))
        binding.submit.setOnClickListener(ActionClickListener(this, 1))
    }

    // Until app.click.RouteClickListener is in the build: `RouteClickListener(this, 1)`.
    private fun pendingListener(name: String, kind: Int) = runCatching {
        Class.forName(name).getConstructor(Any::class.java, Int::class.javaPrimitiveType)
            .newInstance(this, kind) as View.OnClickListener
    }.getOrNull()
}
