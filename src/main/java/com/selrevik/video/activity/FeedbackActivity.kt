/*
 * Wires the feedback screen: after the base setup in onCreate, the back button gets a
 * RouteClickListener and the submit button gets an ActionClickListener, both built with this
 * activity and kind 1.
 */
package com.selrevik.video.activity

import android.os.Bundle
import androidx.activity.viewModels
import app.click.ActionClickListener
import app.click.RouteClickListener
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.databinding.ActivityFeedbackBinding
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.FeedbackViewModel

/**
 * Feedback page, opened from the settings page: a title and a description sent with the logs.
 */
class FeedbackActivity : FSBaseActivity() {
    /**
     * Inflated on first access, which the button lookups in onCreate trigger.
     */
    val binding by lazy { inflateBinding<ActivityFeedbackBinding>(R.layout.activity_feedback) }

    val viewModel by viewModels<FeedbackViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setOnClickListener(RouteClickListener(this, 1))
        binding.submit.setOnClickListener(ActionClickListener(this, 1))
    }
}
