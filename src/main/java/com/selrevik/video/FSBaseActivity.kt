/*
 * An activity base that wraps the base context and the override configuration in the locale taken
 * from the saved language setting. It sets up the window and insets after BaseActivity's onCreate,
 * and offers a data-binding inflater that sets the content view. Some dimensions are computed
 * lazily on first read.
 */
package com.selrevik.video

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.selrevik.video.ol.R
import upnp.tasks.Framework
import locale.LocaleContextWrapper
import app.prefs.SettingPref
import ui.localeOf
import app.util.ActivityUtils
import app.util.DisplayUtil

open class FSBaseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, so BaseActivity's trace, statistics and action-bar steps come
        // first.
        ActivityUtils.setupWindow(this)

        ActivityUtils.setupInsets(this)
    }

    fun <T : ViewDataBinding> inflateBinding(layoutId: Int): T {
        val binding = DataBindingUtil.inflate<T>(layoutInflater, layoutId, null, false)
        // Goes through BaseActivity's one-argument setContentView, which adds the configuration
        // listener child when the binding root is a suitable ViewGroup.
        setContentView(binding.root)
        return binding
    }

    private val primaryLazy = lazy {
        // Computed on the first read of lazyValue, when the activity is already attached.
        ActivityUtils.getActivityDimension(this)
    }
    val lazyValue: Int
        get() = primaryLazy.value

    init {
        // The value is not kept; the lookup only runs through the application context getter.
        Framework.contextGetter().resources.getDimensionPixelSize(R.dimen.title_bar_height)
    }

    private val secondaryLazy = lazy {
        DisplayUtil.getNavigationBarHeight(this)
    }

    final override fun attachBaseContext(newBase: Context?) {
        // Language 0 is used when nothing is saved.
        val language = SettingPref.prefs.getInt("language", 0)
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, localeOf(language)))
    }

    final override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        val language = SettingPref.prefs.getInt("language", 0)
        // Applies the same locale as attachBaseContext so both paths agree; a null configuration
        // is passed on unchanged.
        overrideConfiguration?.setLocale(localeOf(language))
        super.applyOverrideConfiguration(overrideConfiguration)
    }
}
