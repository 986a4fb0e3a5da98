/*
 * Gives the session user id as text only when positive, otherwise null.
 */
package app.init

import app.prefs.SessionPref

object OptionalIdSupplier : () -> String? {
    override fun invoke(): String? = SessionPref.getUserId().takeIf { it > 0 }?.toString()
}
