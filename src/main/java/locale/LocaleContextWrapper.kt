/*
 * Gives a context the resources of a chosen locale by setting the locale on a copy of the
 * configuration.
 */
package locale

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * A context whose resources use the app's chosen language.
 */
class LocaleContextWrapper(base: Context?) : ContextWrapper(base) {
    companion object {
        fun wrap(context: Context?, locale: Locale): ContextWrapper {
            // A null context gets a wrapper with no base context.
            if (context == null) {
                return LocaleContextWrapper(null)
            }
            // Works on a copy, so the configuration of the passed context is left unchanged.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            return LocaleContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
