/*
 * A fragment that only binds fragment_splash_screen through FragmentSplashScreenBinding::bind and
 * adds no logic to FSBaseFragment.
 */
package com.selrevik.video.activity

import com.selrevik.video.FSBaseFragment
import com.selrevik.video.databinding.FragmentSplashScreenBinding
import com.selrevik.video.ol.R

class SplashScreen : FSBaseFragment<FragmentSplashScreenBinding>(
    R.layout.fragment_splash_screen,
    FragmentSplashScreenBinding::bind
)
