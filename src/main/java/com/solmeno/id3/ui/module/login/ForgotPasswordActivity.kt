/*
 * Lets a user request a password-reset email and then return to the caller. setupListeners hooks
 * up the done button and binds the model. Each done click either validates the email and calls the
 * SDK, or finishes with RESULT_OK once the model's visibility is 1. The loading dialog shown
 * before the request is dismissed in both the success callback and the error callback.
 */
package com.solmeno.id3.ui.module.login

import android.app.Activity
import android.content.Intent
import android.view.View

import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityForgotPasswordBinding
import com.solmeno.id3.ui.module.login.xmlmodel.ForgotPasswordXmlModel
import com.solmeno.id3.ui.view.CustomDialog

import com.smarthome.app.gaviota.R

import unnamed.ToastUtils

/**
 * 忘记密码Activities
 */
class ForgotPasswordActivity : BaseBindingActivity<ActivityForgotPasswordBinding>() {

    companion object Companion {

        /**
         * 启动忘记密码Activities
         *
         * @param activity 上下文
         */
        fun start(activity: Activity) {
            // SignInActivity.onActivityResult matches request code 2 and clears the password field
            // when this screen finishes with RESULT_OK.
            activity.startActivityForResult(Intent(activity, ForgotPasswordActivity::class.java), 2)
        }
    }

    private val xmlModel by lazy { ForgotPasswordXmlModel() }

    override fun getLayoutId(): Int = R.layout.activity_forgot_password

    override fun initViews() = Unit

    override fun setupListeners() {
        xmlModel.doneClick = View.OnClickListener { onDoneClick(it) }
        // The model is bound only after doneClick is set, so the layout gets the handler together
        // with the model.
        binding?.model = xmlModel
    }

    private fun onDoneClick(v: View) {
        // Visibility 0 is the form stage; onApplySuccess sets it to 1, and after that the same
        // button closes the screen. The text value must be non-null here, and surrounding spaces
        // are trimmed before validation.
        if (xmlModel.visibility.get() == 0) {
            val email = xmlModel.text.get()!!.trim()
            requestPasswordReset(email)
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * 请求发送重置密码的邮件到 [email]
     */
    private fun requestPasswordReset(email: String) {
        when {
            // The checks run in order, so an empty field gets the enter-email reminder rather than
            // the invalid-email one.
            email.isEmpty() -> CustomDialog.factory.showReminder(
                this, getString(R.string.enter_your_email_address)
            )
            !ToastUtils.isEmail(email) -> CustomDialog.factory.showReminder(
                this, getString(R.string.dialog_message_invalid_email)
            )
            else -> {
                currentFocus?.let { ToastUtils.hideKeyboard(it) }
                showLoading()
                trackRequest(
                    id3Sdk.doRequestApplyRestPwdByEmail(email)
                        .success { onApplySuccess(it) }
                        .error { onApplyError(it) }
                )
            }
        }
    }

    /**
     * 请求修改账户密码的申请成功回调
     */
    private fun onApplySuccess(result: Boolean) {
        dismissLoadingDialog()
        // Any successful response moves the model to its done stage, so the next done click
        // finishes the screen.
        xmlModel.visibility.set(1)
    }

    /**
     * 请求修改账户密码的申请失败回调
     */
    private fun onApplyError(e: ApiException) {
        dismissLoadingDialog()
        // Error code "20105" gets its own localized message; any other error shows the exception's
        // message as it is.
        CustomDialog.factory.showReminder(
            this,
            if (e.code == "20105") getString(R.string.error_20105_forgot_pwd)
            else e.message
        )
    }
}
