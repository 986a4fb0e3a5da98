/*
 * A DialogFragment whose public fields are filled in by Builder.build(), which also merges the
 * Builder's alias fields into one confirm action and one cancel action. onCreateDialog reads those
 * fields to build an AlertDialog, and adds a content view only when there is an image or a check
 * box. The confirm button, the cancel button and a tap on the image all go through close().
 * close() runs the chosen action, then onConfirmListener, then dismisses the dialog. Every
 * dismissal, by a button or not, ends in onDismiss, which runs dismissCallback.
 */
package com.selrevik.video.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.dialog.ConfirmCheckListener
import app.util.DisplayUtil
import com.selrevik.video.ol.R
import com.selrevik.video.ui.FrescoView
import image.ImageLoader
import screen.ScreenUtils

/**
 * A message (or an image) with a confirm and an optional cancel button, made by [Builder].
 * A button runs its action and closes the dialog. An image is the confirm button of image
 * dialogs. The confirm button reads "Confirm" unless a text is given; the cancel button shows
 * only with a text. An empty text hides its button.
 */
class ConfirmDialog : DialogFragment() {
    /**
     * A non-null message wins over messageRes; 0 in messageRes means no message resource.
     */
    var message: CharSequence? = null
    var messageRes = 0
    /**
     * Order of use: confirmText, then confirmTextRes if it is non-zero, then R.string.confirm.
     */
    var confirmText: CharSequence? = null
    var confirmTextRes = 0
    /**
     * The cancel button gets no default text: with cancelText null and cancelTextRes 0, it is not
     * added.
     */
    var cancelText: CharSequence? = null
    var cancelTextRes = 0
    /**
     * Applied in the show listener; null keeps the theme's color.
     */
    var confirmTextColor: Int? = null
    var cancelTextColor: Int? = null
    /**
     * Has an effect only if a cancel text resolves to something non-empty.
     */
    var showCancel = true
    /**
     * False hides the confirm button even when a confirm text is set.
     */
    var needConfirm = true
    var imageUri: Uri? = null
    /**
     * Matters only together with imageUri: it makes the window background transparent.
     */
    var isCustomImage = false
    /**
     * Only the ratio of imageWidth to imageHeight is used; if either is 0 or less, the image is
     * shown square.
     */
    var imageWidth = 0
    var imageHeight = 0
    var showCheckBox = false
    var checkBoxTips: CharSequence? = null
    var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    /**
     * Passed to setCanceledOnTouchOutside; false means a touch outside does not close the dialog.
     */
    var canceledOnTouchOutside = false
    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    /**
     * Runs on every dismissal, including back press and touch outside, which run neither
     * onConfirm, onCancel nor onConfirmListener.
     */
    var dismissCallback: (() -> Unit)? = null
    /**
     * Gets true from the confirm path and false from the cancel path, after onConfirm or onCancel.
     */
    var onConfirmListener: ((Boolean) -> Unit)? = null
    /**
     * 0 means the dialog has no title.
     */
    var titleRes = 0
    /**
     * Null means no neutral button. Its button runs onNeutral and dismisses without calling
     * close(), so onConfirmListener is not called.
     */
    var neutralText: CharSequence? = null
    var onNeutral: (() -> Unit)? = null
    /** Whether a confirm button handed to the click dispatchers closes the dialog after its action. */
    var dismissOnClick = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = AlertDialog.Builder(context)
        if (titleRes != 0) builder.setTitle(titleRes)
        (message ?: messageRes.takeIf { it != 0 }?.let { getText(it) })?.let { builder.setMessage(it) }

        // Collects the optional image and check box; it is set as the dialog view only if it has a
        // child (see below).
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        imageUri?.let { uri ->
            // The image keeps its aspect ratio, at most 80% of the screen width wide.
            val width = ScreenUtils.screenWidth() * 4 / 5
            // Integer math, for example: screen width 1080 gives width 864, and a 1600x900 image
            // gives a height of 864*900/1600 = 486.
            val height = if (imageWidth > 0 && imageHeight > 0) width * imageHeight / imageWidth else width
            val image = FrescoView(context)
            ImageLoader.load(image, uri.toString(), width, height)
            // A tap on the image takes the same path as the confirm button.
            image.setOnClickListener { close(true) }
            content.addView(image, LinearLayout.LayoutParams(width, height))
        }
        if (showCheckBox) {
            val checkBox = CheckBox(context)
            checkBox.text = checkBoxTips
            checkBox.setOnCheckedChangeListener(ConfirmCheckListener(this))
            // The 20dp side padding is added only when the check box shows, so an image alone has
            // no side padding.
            val padding = DisplayUtil.dpToPx(context, 20)
            content.setPadding(padding, 0, padding, 0)
            content.addView(checkBox, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        if (content.childCount > 0) {
            builder.setView(content)
        }

        // Example: confirmText null and confirmTextRes 0 give the text of R.string.confirm.
        val confirm = confirmText ?: getText(confirmTextRes.takeIf { it != 0 } ?: R.string.confirm)
        // An empty confirmText hides the button; it does not fall back to the default.
        if (needConfirm && confirm.isNotEmpty()) {
            builder.setPositiveButton(confirm) { _, _ -> close(true) }
        }
        // Stays null unless cancelText is set or cancelTextRes is non-zero.
        val cancel = cancelText ?: cancelTextRes.takeIf { it != 0 }?.let { getText(it) }
        if (showCancel && !cancel.isNullOrEmpty()) {
            builder.setNegativeButton(cancel) { _, _ -> close(false) }
        }
        neutralText?.let { text ->
            builder.setNeutralButton(text) { _, _ ->
                onNeutral?.invoke()
                dismissAllowingStateLoss()
            }
        }

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        // With isCustomImage but no imageUri, the window keeps its normal background.
        if (imageUri != null && isCustomImage) {
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // AlertDialog creates its buttons only once it is shown, so colors are applied here; ?.
        // skips a button that was not added.
        dialog.setOnShowListener {
            confirmTextColor?.let { dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(it) }
            cancelTextColor?.let { dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(it) }
        }
        return dialog
    }

    /**
     * The order is fixed: the confirm or cancel action, then onConfirmListener, then dismissal
     * (which then runs dismissCallback through onDismiss).
     */
    private fun close(confirmed: Boolean) {
        if (confirmed) onConfirm?.invoke() else onCancel?.invoke()
        onConfirmListener?.invoke(confirmed)
        // dismissAllowingStateLoss does not throw when the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    class Builder {
        @JvmField var message: CharSequence? = null
        @JvmField var messageRes = 0
        @JvmField var confirmText: CharSequence? = null
        @JvmField var confirmTextRes = 0
        @JvmField var cancelText: CharSequence? = null
        @JvmField var cancelTextRes = 0
        @JvmField var confirmTextColor: Int? = null
        @JvmField var cancelTextColor: Int? = null
        @JvmField var showCancel = true
        @JvmField var needConfirm = true
        /**
         * Copied to DialogFragment.isCancelable, which decides whether back press can close the
         * dialog.
         */
        @JvmField var cancelable = true
        @JvmField var canceledOnTouchOutside = false
        @JvmField var imageUri: Uri? = null
        @JvmField var isCustomImage = false
        @JvmField var imageWidth = 0
        @JvmField var imageHeight = 0
        @JvmField var showCheckBox = false
        @JvmField var checkBoxTips: CharSequence? = null
        @JvmField var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
        /** The confirm action; callback and confirmCallback are other names callers use for it. */
        @JvmField var onConfirm: (() -> Unit)? = null
        /**
         * Used for the confirm action only when onConfirm and confirmCallback are both null.
         */
        @JvmField var callback: (() -> Unit)? = null
        @JvmField var confirmCallback: (() -> Unit)? = null
        /** The cancel action; cancelCallback and cancelListener are other names for it. */
        @JvmField var onCancel: (() -> Unit)? = null
        /**
         * Used only when onCancel is null; cancelListener and then onRemove come after it.
         */
        @JvmField var cancelCallback: (() -> Unit)? = null
        @JvmField var cancelListener: (() -> Unit)? = null
        @JvmField var dismissCallback: (() -> Unit)? = null
        /**
         * Becomes onConfirmListener, which gets true or false after the matching action.
         */
        @JvmField var confirmListener: ((Boolean) -> Unit)? = null
        @JvmField var titleRes = 0
        @JvmField var neutralText: CharSequence? = null
        /** Runs on the negative button, as onCancel does. */
        @JvmField var onRemove: (() -> Unit)? = null
        /** Runs on the neutral button. */
        @JvmField var onPause: (() -> Unit)? = null
        /**
         * Used as the message only when message is null; content(res) and setContent(...) do not
         * write this field.
         */
        @JvmField var content: String? = null

        /** Other names of confirmTextColor and cancelTextColor. */
        var positiveColor: Int?
            get() = confirmTextColor
            set(value) { confirmTextColor = value }
        var negativeColor: Int?
            get() = cancelTextColor
            set(value) { cancelTextColor = value }

        fun title(res: Int) = apply { titleRes = res }
        /**
         * Sets messageRes, not the content field.
         */
        fun content(res: Int) = apply { messageRes = res }
        fun setMessage(text: String) = apply { message = text }
        fun setMessage(res: Int) = apply { messageRes = res }
        fun setMessageRes(res: Int) = apply { messageRes = res }
        fun messageRes(res: Int) = apply { messageRes = res }
        /**
         * Sets message directly, so it wins over the content field at build time.
         */
        fun setContent(text: String?) = apply { message = text }
        fun setContent(res: Int) = apply { messageRes = res }
        fun setPositiveText(res: Int) = apply { confirmTextRes = res }
        fun setNegativeText(res: Int) = apply { cancelTextRes = res }
        fun setTitle(res: Int) = apply { titleRes = res }
        fun setConfirmText(text: String) = apply { confirmText = text }
        fun setConfirmText(res: Int) = apply { confirmTextRes = res }
        fun setConfirmTextRes(res: Int) = apply { confirmTextRes = res }
        fun setCancelText(text: String) = apply { cancelText = text }
        fun setCancelText(res: Int) = apply { cancelTextRes = res }
        /**
         * Sets callback, the last choice for the confirm action.
         */
        fun setCallback(action: () -> Unit) = apply { callback = action }
        fun setOnConfirm(action: () -> Unit) = apply { onConfirm = action }
        fun setOnCancelAction(action: () -> Unit) = apply { onCancel = action }
        fun onPositive(action: () -> Unit) = apply { onConfirm = action }
        fun onNegative(action: () -> Unit) = apply { onCancel = action }
        fun setCancelable(value: Boolean) = apply { cancelable = value }
        fun setCanceledOnTouchOutside(value: Boolean) = apply { canceledOnTouchOutside = value }
        fun canceledOnTouchOutside(value: Boolean) = apply { canceledOnTouchOutside = value }
        fun setImageUri(uri: Uri) = apply { imageUri = uri }
        fun setIsCustomImage(value: Boolean) = apply { isCustomImage = value }
        fun setNeedConfirm(value: Boolean) = apply { needConfirm = value }
        fun setImageWidth(width: Int) = apply { imageWidth = width }
        fun setImageHeight(height: Int) = apply { imageHeight = height }
        fun setOnDismissListener(action: () -> Unit) = apply { dismissCallback = action }
        fun setOnConfirmListener(listener: (Boolean) -> Unit) = apply { confirmListener = listener }

        /**
         * Makes a new dialog each call and copies every field onto it.
         */
        fun build(): ConfirmDialog = ConfirmDialog().also {
            // A message set by setMessage or setContent wins over the content field.
            it.message = message ?: content
            it.messageRes = messageRes
            it.titleRes = titleRes
            it.confirmText = confirmText
            it.confirmTextRes = confirmTextRes
            it.cancelText = cancelText
            it.cancelTextRes = cancelTextRes
            it.confirmTextColor = confirmTextColor
            it.cancelTextColor = cancelTextColor
            it.showCancel = showCancel
            it.needConfirm = needConfirm
            it.isCancelable = cancelable
            it.canceledOnTouchOutside = canceledOnTouchOutside
            it.imageUri = imageUri
            it.isCustomImage = isCustomImage
            it.imageWidth = imageWidth
            it.imageHeight = imageHeight
            it.showCheckBox = showCheckBox
            it.checkBoxTips = checkBoxTips
            it.checkedChangeListener = checkedChangeListener
            // Example: if both onConfirm and callback are set, callback is dropped.
            it.onConfirm = onConfirm ?: confirmCallback ?: callback
            // The first non-null of onCancel, cancelCallback, cancelListener and onRemove is used;
            // the others are ignored.
            it.onCancel = onCancel ?: cancelCallback ?: cancelListener ?: onRemove
            it.neutralText = neutralText
            // onPause becomes the neutral button's action; it shows only if neutralText is set.
            it.onNeutral = onPause
            it.dismissCallback = dismissCallback
            it.onConfirmListener = confirmListener
        }
    }
}
