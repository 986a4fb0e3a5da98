/*
 * Shows an email login form as a full-height bottom sheet, set up entirely in the init block: the
 * layout is inflated and attached, the sheet's BottomSheetBehavior is taken from its parent
 * container, and the fields, click listeners and agreement link text are filled in. show()
 * stretches the sheet to the screen height and expands it, and dragging it fully down dismisses
 * the dialog. loginObserver handles one login result: it hides the loading dialog, detaches itself
 * from loginLiveData, then dismisses the sheet on Success or shows a toast for ApiError or
 * ApiException.
 */
package com.selrevik.video.fragment.login

import android.text.method.LinkMovementMethod
import android.util.Range
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.databinding.DialogEmailLoginBinding
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.login.LoginViewModel
import app.ui2.ToastUtils
import app.ui2.fromHtmlWithSpans
import app.prefs.SessionPref
import app.prefs.SettingPref
import app.click.SwitchClickListener
import app.click.ActionClickListener
import app.click.RouteClickListener
import app.dialog.LoadingDialog
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource.Success
import app.listener.AgreementCheckListener
import app.listener.DismissListener
import app.listener.LoginLinkClickListener

class EmailLoginSheetDialog(
    val activity: FragmentActivity
) : BottomSheetDialog(activity) {

    val viewModel = LoginViewModel()
    val loadingDialog = LoadingDialog(activity)
    val binding by lazy {
        DataBindingUtil.inflate<DialogEmailLoginBinding>(
            layoutInflater,
            R.layout.dialog_email_login,
            null,
            false
        )
    }
    /**
     * Must hold the LiveData that loginObserver is attached to, so the observer can detach itself
     * after the first result; while this is null the removal is skipped and the observer stays
     * registered.
     */
    var loginLiveData: MutableLiveData<*>? = null
    val loginObserver = object : Observer<Any> {
        override fun onChanged(it: Any) {
            // Every result, including one matched by no branch below, first hides the loading
            // dialog and unregisters this observer, so only one result per registration reaches
            // the toasts.
            loadingDialog.dismiss()
            loginLiveData?.removeObserver(this)
            when (it) {
                is Success<*> -> {
                    ToastUtils.showSuccessToast(R.string.login_succeed)
                    // 登录成功，关闭弹窗
                    dismiss()
                }
                is ApiError -> {
                    ToastUtils.showToastMessage(it.message, false)
                }
                is ApiException -> {
                    ToastUtils.showErrorToast(R.string.fbk_failure)
                }
            }
        }
    }

    /**
     * Closing loadingDialog here keeps the spinner from outliving the sheet, whether the sheet
     * closes after a successful login, a drag or any other path.
     */
    override fun dismiss() {
        super.dismiss()
        loadingDialog.dismiss()
    }

    override fun show() {
        super.show()
        // Forcing the sheet container to MATCH_PARENT lets the expanded state fill the screen, and
        // the behavior is expanded right away instead of opening at the peek height.
        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.layoutParams?.height =
            ViewGroup.LayoutParams.MATCH_PARENT
        mDialogBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private lateinit var mDialogBehavior: BottomSheetBehavior<*>

    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // A fully dragged-down sheet dismisses the dialog, and the behavior is set back to
            // collapsed so it is not left in the hidden state.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
                mDialogBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // do nothing
        }

    }

    init {
        // Content must be set first, because binding.root only gets the bottom sheet container as
        // its parent once it is added to the dialog.
        setContentView(binding.root)

        binding.root.parent.let {
            mDialogBehavior = BottomSheetBehavior.from<View>(it as View)
        }
        delegate.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
        setOnDismissListener(DismissListener(this))

        val heightPixels = context.resources.displayMetrics.heightPixels
        // Peek height is two thirds of the screen with integer division, e.g. 2400 px gives 2400 -
        // 800 = 1600 px; skipCollapsed false keeps that collapsed stop when dragging down from
        // expanded.
        mDialogBehavior.peekHeight = heightPixels - heightPixels / 3
        mDialogBehavior.skipCollapsed = false
        mDialogBehavior.addBottomSheetCallback(sheetCallback)
        // 加载上次登陆的account
        binding.email.setText(SessionPref.getString("last_account", null) ?: "")

        binding.login.setOnClickListener(SwitchClickListener(this, 6))
        binding.register.setOnClickListener(RouteClickListener(this, 10))
        binding.forgotPassword.setOnClickListener(ActionClickListener(this, 11))
        // The last used account fills the email field, with both null and empty giving an empty
        // field, and focus then goes to that field.
        binding.email.setText(SessionPref.getString("last_account", null).takeIf { it?.isNotEmpty() == true } ?: "")
        binding.email.requestFocus()
        // 用户协议勾选状态
        binding.agreement.isChecked = SettingPref.getBoolean("read_agreement")
        binding.agreement.setOnCheckedChangeListener(AgreementCheckListener())
        // 隐私链接
        binding.agreementText.movementMethod = LinkMovementMethod
            .getInstance()
        val fulltext = context.getString(R.string.read_user_agreement)
        val userAgreementText = context.getString(R.string.user_agreement)
        val privacyPolicyText = context.getString(R.string.privacy_policy)
        val fulltext2 = context.getString(R.string.read_user_agreement)
        val highlights2 = ArrayList<Range<Int>>()
        // Each range spans the first occurrence of a link phrase within the full sentence, end
        // exclusive; e.g. a phrase of length 4 found at index 10 gives Range(10, 14). The offsets
        // come from fulltext but are applied to fulltext2, which is read from the same resource,
        // so they line up.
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
