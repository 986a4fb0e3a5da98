/*
 * Does nothing when invoked, which fills a () -> Unit slot with no work.
 */
package com.selrevik.video.fragment.home

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
