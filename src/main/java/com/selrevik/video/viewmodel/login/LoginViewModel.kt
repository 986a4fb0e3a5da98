package com.selrevik.video.viewmodel.login

import androidx.lifecycle.ViewModel

/**
 * Scope of the login and register requests of the email sheets.
 */
class LoginViewModel : ViewModel()
