/*
 * Inflates the medal dialog layout and builds its binding by hand. Each child view is looked up by
 * id, and if any is missing, construction stops at once with an exception naming that id. The root
 * and the nine children are then passed to DialogMedalBinding in the order its constructor
 * expects, so adding a view to the layout means adding both a lookup and a constructor argument
 * here.
 */
package app.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import android.widget.TextView
import com.selrevik.video.databinding.DialogMedalBinding
import com.selrevik.video.ol.R
import com.selrevik.video.ui.FrescoView
import com.selrevik.video.view.dialog.MedalDialog

class MedalBindingFactory(private val dialog: MedalDialog) : Function0<DialogMedalBinding> {

    override fun invoke(): DialogMedalBinding {
        // The layout is inflated with no parent and is not attached, so the root's layout params
        // are not resolved against any container at this point.
        val view = dialog.layoutInflater.inflate(R.layout.dialog_medal, null, false)
        // The elvis branch calls missingId, which returns Nothing, so every lookup result is
        // non-null and no later null checks are needed.
        val bgMedal = ViewBindings.findChildViewById<FrescoView>(view, R.id.bg_medal)
            ?: missingId(view, R.id.bg_medal)
        val close = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.close)
            ?: missingId(view, R.id.close)
        val ivMedal = ViewBindings.findChildViewById<FrescoView>(view, R.id.iv_medal)
            ?: missingId(view, R.id.iv_medal)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            ?: missingId(view, R.id.recycler_view)
        val tvMedalDesc = ViewBindings.findChildViewById<TextView>(view, R.id.tv_medal_desc)
            ?: missingId(view, R.id.tv_medal_desc)
        val tvMedalName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_medal_name)
            ?: missingId(view, R.id.tv_medal_name)
        val tvMedalRequirement = ViewBindings.findChildViewById<TextView>(view, R.id.tv_medal_requirement)
            ?: missingId(view, R.id.tv_medal_requirement)
        val tvMedalStatus = ViewBindings.findChildViewById<TextView>(view, R.id.tv_medal_status)
            ?: missingId(view, R.id.tv_medal_status)
        val tvMedalWear = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_medal_wear)
            ?: missingId(view, R.id.tv_medal_wear)
        // The layout's root must be a ConstraintLayout or this cast throws, and the arguments must
        // stay in this exact order.
        return DialogMedalBinding(
            view as ConstraintLayout, bgMedal, close, ivMedal, recyclerView,
            tvMedalDesc, tvMedalName, tvMedalRequirement, tvMedalStatus, tvMedalWear
        )
    }

    private fun missingId(
        view: View,
        id: Int
    ): Nothing {
        // The message carries the resource name of the id, such as its package:id/name form, so
        // the failing view can be found.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

}
