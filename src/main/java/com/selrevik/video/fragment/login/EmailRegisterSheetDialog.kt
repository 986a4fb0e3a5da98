/*
 * Shows an email registration form as a full-height bottom sheet, prefilled with the email passed
 * to the constructor. The init block requests window features, attaches the inflated layout, takes
 * the BottomSheetBehavior from the parent container, and wires the get-code and register buttons
 * and the agreement link text. startCountdown drives the get-code button's label through a
 * one-second main-thread loop keyed on countingDown, while show() stretches and expands the sheet.
 * Dismissing the sheet also dismisses the loading dialog.
 */
package com.selrevik.video.fragment.login

import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.util.Range
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.databinding.DialogEmailRegisterBinding
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.login.LoginViewModel
import app.ui2.fromHtmlWithSpans
import app.prefs.SettingPref
import app.dialog.LoadingDialog
import app.listener.AgreementCheckListener
import app.listener.LoginLinkClickListener
import app.listener.RegisterSheetCallback
import app.register.ActionClickListener
import app.register.ClickDispatcher

class EmailRegisterSheetDialog(
    val activity: FragmentActivity,
    private val email: String
) : BottomSheetDialog(activity) {

    val viewModel = LoginViewModel()
    val loadingDialog = LoadingDialog(activity)
    val binding by lazy {
        DataBindingUtil.inflate<DialogEmailRegisterBinding>(
            layoutInflater,
            R.layout.dialog_email_register,
            null,
            false
        )
    }
    /**
     * Main-looper handler, so countdown ticks run on the UI thread where the button can be
     * updated.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var mDialogBehavior: BottomSheetBehavior<*>
    val countdownTotal = 60
    var countingDown = 0

    override fun dismiss() {
        super.dismiss()
        loadingDialog.dismiss()
    }

    /**
     * Recursive one-second countdown: the label shows count, but the branch depends on
     * countingDown, so callers set countingDown before calling. E.g. countingDown = 3 shows 3s,
     * 2s, 1s one second apart, and the fourth call finds 0 and restores the enabled get-code
     * label. Nothing happens while the dialog is not showing, which ends the chain; a tick already
     * posted still decrements countingDown once.
     */
    fun startCountdown(count: Int) {
        if (isShowing) {
            if (countingDown == 0) {
                binding.getCode.text = context.getString(R.string.login_get_code)
                binding.getCode.isEnabled = true
            } else {
                binding.getCode.text = "${count}s"
                binding.getCode.isEnabled = false
                handler.postDelayed({
                    countingDown--
                    startCountdown(countingDown)
                }, 1000)
            }
    
        }
    }

    override fun show() {
        super.show()
        // The !! throws if the sheet container is missing; its layout params are changed to
        // MATCH_PARENT and reassigned so the new height is applied before the sheet expands.
        findViewById<FrameLayout>(R.id.design_bottom_sheet)!!.apply {
            val params = layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = params
        }
        mDialogBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Any exception is discarded; since requestFeature only works before content is set, a
        // throw from it also skips the background and animation calls that follow.
        try {
            if (window != null) {
                window!!.requestFeature(Window.FEATURE_NO_TITLE)
                window!!.setBackgroundDrawableResource(R.color.transparent);
                window!!.setWindowAnimations(R.style.BottomSheetDialogAnimations);
            }
        } catch (e: Exception) {
        }

    }

    init {
        // Window features are requested before setContentView, the point after which
        // Window.requestFeature no longer works; a failure is printed and setup continues.
        try {
            if (window != null) {
                window!!.requestFeature(Window.FEATURE_NO_TITLE)
                window!!.setBackgroundDrawableResource(R.color.transparent);
                window!!.setWindowAnimations(R.style.BottomSheetDialogAnimations);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setContentView(binding.root)

        // binding.root's parent exists only after setContentView and is the container that carries
        // the BottomSheetBehavior.
        binding.root.parent.let {
            mDialogBehavior = BottomSheetBehavior.from<View>(it as View)
        }
        delegate.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundColor(context.resources.getColor(android.R.color.transparent))

        val heightPixels = context.resources.displayMetrics.heightPixels
        // Peek height is two thirds of the screen, e.g. 1920 px gives 1920 - 640 = 1280 px as the
        // collapsed height.
        mDialogBehavior.peekHeight = heightPixels - heightPixels / 3
        mDialogBehavior.skipCollapsed = false
        // setBottomSheetCallback replaces any callback registered before rather than adding
        // another one.
        mDialogBehavior.setBottomSheetCallback(RegisterSheetCallback(this))

        binding.getCode.setOnClickListener(ActionClickListener(this, 10))
        binding.register.setOnClickListener(ClickDispatcher(this, 8))
        binding.emailInput.setText(email)
        binding.emailInput.requestFocus()
        binding.agreeCheck.isChecked = SettingPref.getBoolean("read_agreement")
        binding.agreeCheck.setOnCheckedChangeListener(AgreementCheckListener())
        // 隐私链接
        binding.agreementText.movementMethod = LinkMovementMethod
            .getInstance()
        val fulltext = context.getString(R.string.read_user_agreement)
        val userAgreementText = context.getString(R.string.user_agreement)
        val privacyPolicyText = context.getString(R.string.privacy_policy)
        val fulltext2 = context.getString(R.string.read_user_agreement)
        val highlights2 = ArrayList<Range<Int>>()
        // Ranges are end-exclusive offsets of the first occurrence of each link phrase in
        // fulltext, applied to fulltext2, which comes from the same string resource, so both
        // phrases must appear in that sentence for the highlights to land.
        val userAgreementRange =
            Range(fulltext.indexOf(userAgreementText), userAgreementText.length + fulltext.indexOf(userAgreementText))
        val privacyPolicyRange =
            Range(fulltext.indexOf(privacyPolicyText), privacyPolicyText.length + fulltext.indexOf(privacyPolicyText))
        highlights2.add(userAgreementRange)
        highlights2.add(privacyPolicyRange)
        val ss2 = fulltext2.fromHtmlWithSpans(
            highlights2, context.resources.getColor(R.color.text_blue), LoginLinkClickListener(
                userAgreementText, privacyPolicyText, this
            )
        )
        binding.agreementText.setText(ss2, TextView.BufferType.SPANNABLE)
    }
}
