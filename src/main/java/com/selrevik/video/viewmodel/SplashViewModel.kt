package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SplashViewModel : ViewModel() {
    /**
     * The identity (oid) the server gave this install; null when it could not be had. The splash
     * observes it as oid, SplashIdentityLoader writes it as identityLive.
     */
    val oid = MutableLiveData<String?>()

    val identityLive: MutableLiveData<String?>
        get() = oid
}
