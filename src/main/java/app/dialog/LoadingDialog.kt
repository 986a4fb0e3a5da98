/*
 * A plain dialog that shows the dialog_loading layout, which it sets as its content once, when the
 * dialog is created.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.selrevik.video.ol.R

class LoadingDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
    }
}
