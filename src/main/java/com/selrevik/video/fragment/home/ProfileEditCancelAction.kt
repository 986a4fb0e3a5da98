/*
 * Stateless callback with an empty body, passed as the nick sheet's cancel action.
 */
package com.selrevik.video.fragment.home

internal object ProfileEditCancelAction : () -> Unit {
    override fun invoke() {}
}
