package app.prefs

import app.ui.FileNameUtils

/**
 * The store name is the MD5 of [PREF_NAME].
 */
object CommentPrefs {
    private const val PREF_NAME = "comments"

    /**
     * Opened on first access of this object, through PrefsFactory's shared cache.
     */
    val prefs = PrefsFactory.openPrefs(FileNameUtils.getMD5String(PREF_NAME))
    val store get() = prefs
    val preferences get() = prefs
}
