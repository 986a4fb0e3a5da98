/*
 * Extension functions drive a VideoPlayer's resolution picker and its unlock label.
 * updateResolutionChoice fills the list and wires the taps: the selected-name text opens the list
 * container, and a tap on the container closes it. updateCurrentResolution later moves the
 * highlight and label without rebuilding the adapter. updateResolutionUnlock switches the label
 * between hidden, a coin prompt and an unlocked state. Each view is nullable, so calls skip views
 * that are absent.
 */
package com.selrevik.video.wigets.gsyvideo

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.selrevik.video.bean.parcel.PlayEntity
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.ol.R
import com.selrevik.video.view.ResolutionChoiceView
import app.util.GroupUtil

fun VideoPlayer.showResolutionSelect(show: Boolean) {
    resolutionListContainer?.let {
        with(GroupUtil) { it.setVisibilityState(show, true) }
    }
}

fun VideoPlayer.showResolutionSelectButton(resolution: Boolean) {
    selectedTv?.let {
        with(GroupUtil) { it.setVisibilityState(resolution, true) }
    }

}

fun VideoPlayer.updateCurrentResolution(current: PlayInfo) {
    // Sets the adapter's current item and the label together, so both show the same PlayInfo.
    resolutionList?.setCurrent(current)
    selectedTv?.text = current.resolutionName
}

fun VideoPlayer.updateResolutionChoice(
        current: PlayInfo,
        choices: List<PlayInfo>,
        listener: ResolutionChoiceView.OnResolutionSelectedListener? = null
) {
    val manager = resolutionList?.layoutManager
    // A layout manager is created only when none is set, so one supplied elsewhere is kept.
    if (manager == null) {
        resolutionList?.layoutManager = LinearLayoutManager(context)
    }
    resolutionList?.let {
        // Each call builds a new adapter, replacing any earlier one and its listener.
        it.adapter =
                ResolutionChoiceView.Adapter(choices, listener).apply {
                    this.current = current
                }
    }

    selectedTv?.text = current.resolutionName

    resolutionListContainer?.setOnClickListener { hideResolutionChoice(it) }
    selectedTv?.setOnClickListener { showResolutionChoice(it) }
}

fun VideoPlayer.hideResolutionChoice(view: View) {
    resolutionListContainer?.let {
        with(GroupUtil) { it.setVisibilityState(false, true) }
    }
}

fun VideoPlayer.showResolutionChoice(view: View) {
    resolutionListContainer?.let {
        with(GroupUtil) { it.setVisibilityState(true, true) }
    }
}

fun VideoPlayer.updateResolutionUnlock(
        entity: PlayEntity?, listener: View.OnClickListener? = null
) {
    // Any non-null role hides the label and returns before the text, colour or click listener
    // change.
    if (entity?.role != null) {
        resolutionUnlock?.let {
            with(GroupUtil) { it.setVisibilityState(false, true) }
        }
        return
    }
    resolutionUnlock?.let {
        with(GroupUtil) { it.setVisibilityState(true, true) }
    }
    // Example: a non-null entity with two unauthorizedPlays gives true; a null entity or an empty
    // or null list gives false.
    val needPayUnlock = entity != null && !entity.unauthorizedPlays.isNullOrEmpty()
    resolutionUnlock?.isActivated = needPayUnlock
    if (needPayUnlock) {
        // A null unlockCoins is shown as 0.
        resolutionUnlock?.text =
                String.format(context.getString(R.string.resolution_coin_unlock), entity?.unlockCoins
                        ?: 0)
        resolutionUnlock?.setTextColor(context.resources.getColor(R.color.colorAccent))
        resolutionUnlock?.setOnClickListener { invokeUnlockListener(listener, it) }
    } else {
        resolutionUnlock?.setTextColor(context.resources.getColor(R.color.gray_bg_10))
        resolutionUnlock?.text = context.getString(R.string.resolution_coin_unlocked)
        // Clearing the listener stops taps in the unlocked state from reaching the caller's
        // listener.
        resolutionUnlock?.setOnClickListener(null)
    }
}

fun invokeUnlockListener(
        listener: View.OnClickListener?,
        view: View
) {
    listener?.onClick(view)
}
