/*
 * Shows paged medals for the user given by ownerId, loading each medal's icon and name and
 * attaching a ClickHandler. The level-definition entry whose level equals curLevel is chosen. If
 * the viewer is the owner (ownerId equals the session user id), curLevel is 0 and realLevel is
 * above 0, the medal is treated as earned but not activated: its gray icon is used and an activate
 * prompt is shown. Otherwise the normal icon is used, and when the needed icon is missing it falls
 * back to the first definition's gray icon.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.databinding.ItemMedalBinding
import com.selrevik.video.ol.R
import app.ui.listeners.ClickHandler
import image.AvatarLoader
import app.prefs.SessionPref

class UserMedalAdapter(private val ownerId: Int) : BasePagingAdapter<Medal, RecyclerView.ViewHolder>(Medal.diffCallback) {

    var onMedalClick: ((Medal) -> Unit)? = null

    class ViewHolder(val binding: ItemMedalBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_medal,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        val medal = getItem(position) as Medal

        // Matches on the current level, e.g. curLevel 0 selects the definition with level 0 if
        // there is one.
        val icon = medal.medalDefines?.find { it.level == medal.curLevel }
        // The icon is used only when the picture needed for this case is present. Otherwise the
        // else branch falls back.
        if (icon != null &&
            (
                    if (ownerId == SessionPref.getUserId()
                        && medal.curLevel == 0
                        && medal.realLevel > 0
                    ) {
                        null != icon.grayIcon
                    } else {
                        icon.icon != null
                    }
                    )
        ) {
            if (ownerId == SessionPref.getUserId() && medal.curLevel == 0 && medal.realLevel > 0) {
                icon.grayIcon?.let {
                    AvatarLoader.load(vh.binding.icImage, it)
                }
            } else {
                icon.icon?.let {
                    AvatarLoader.load(vh.binding.icImage, it)
                }
            }
        } else {
            // No usable icon for the current level: show the first level's gray icon
            medal.medalDefines?.firstOrNull()?.let {
                it.grayIcon?.let { url -> AvatarLoader.load(vh.binding.icImage, url) }
            }
        }
        vh.binding.medalName.text = medal.name
        // ClickHandler receives 2, the adapter and the medal.
        vh.binding.root.setOnClickListener(
            ClickHandler(
                2,
                this,
                medal
            )
        )

        // Example: an owner viewing their own medal with curLevel 0 and realLevel 2 sees the
        // activate text. Any other viewer of that medal sees an empty label.
        if (ownerId == SessionPref.getUserId() && medal.curLevel == 0 && medal.realLevel > 0) {
            vh.binding.clickActive.text =
                vh.binding.root.context.getString(R.string.click_activate)
        } else {
            // Rows are recycled, so the label is cleared explicitly to drop a previous row's
            // activate prompt.
            vh.binding.clickActive.text = ""
        }

    }

}
