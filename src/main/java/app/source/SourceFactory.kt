/*
 * Contract for building a DownloadCallbackListener from a LayoutHelper.
 */
package app.source

import app.download.DownloadCallbackListener
import app.ui.LayoutHelper

interface SourceFactory {
    fun create(layoutHelper: LayoutHelper): DownloadCallbackListener
}
