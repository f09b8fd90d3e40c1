/*
 * Runs a three-step sign-up screen whose current step is held in xmlModel.visibility. Step 0
 * checks that the entered email is not yet registered, step 1 validates and registers the
 * password, and any later step hands the account and password back to the caller. setupListeners
 * binds the click handlers into the layout model, and onDoneClick dispatches on the step. Each
 * request goes through trackRequest; its success callback dismisses the loading dialog and
 * advances the step, and its error callback shows a reminder. The privacy and terms links fetch a
 * policy URL and open a fixed fallback address if that request fails.
 */
package com.solmeno.id3.ui.module.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.solmeno.id3.sdk.data.gdpr.GdprPolicy
import com.solmeno.id3.sdk.data.gdpr.GdprPolicyType
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivitySignUpBinding
import com.solmeno.id3.ui.module.login.xmlmodel.SignUpXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.ToastUtils

class SignUpActivity : BaseBindingActivity<ActivitySignUpBinding>() {

    companion object Launcher {
        /**
         * Uses request code 1, so the launching activity receives the final step's result in
         * onActivityResult.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, SignUpActivity::class.java)
            activity.startActivityForResult(intent, 1)
        }
    }

    val xmlModel: SignUpXmlModel by lazy {
        SignUpXmlModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_up
    }

    override fun initViews() {
    }

    override fun setupListeners() {
        xmlModel.doneClick = View.OnClickListener { onDoneClick(it) }
        xmlModel.privacyClick = View.OnClickListener { onPrivacyClick(it) }
        xmlModel.termsClick = View.OnClickListener { onTermsClick(it) }

        // The safe call means nothing is bound when binding is null, and the buttons then have no
        // handlers.
        binding?.xmlModel = xmlModel
    }

    private fun onDoneClick(view: View) {
        // Step 0 moves to 1 only in handleAccountExistResult, and 1 moves to 2 only in
        // handleRegisterSuccess; any other value reaches the finish branch.
        if (xmlModel.visibility.get() == 0) {
            // The `!!` throws if the account field was never set. Only the account is trimmed,
            // here and below.
            checkEmailExists(xmlModel.account.get()!!.trim())
        } else if (xmlModel.visibility.get() == 1) {
            // Passwords starting or ending with a space need the user's confirmation before registering
            if (ToastUtils.hasLeadingOrTrailingSpace(xmlModel.password.get()!!) || ToastUtils.hasLeadingOrTrailingSpace(xmlModel.confirmPassword.get()!!)) {
                val title = getString(R.string.reminder)
                val message = getString(R.string.dialog_message_password_first_last_space)
                val yes = getString(R.string.yes)
                val no = getString(R.string.no)
                // Confirm registers with the password untrimmed. Cancel does nothing, so the user
                // stays on step 1 to edit.
                CustomDialog.factory.showConfirm(this, title, message, yes, ::onPasswordReminderConfirm, no, ::onPasswordReminderCancel)
            } else {
                // The password is passed exactly as typed.
                requestRegister(xmlModel.account.get()!!.trim(), xmlModel.password.get()!!, xmlModel.confirmPassword.get()!!)
            }
        } else {
            // Hands the trimmed account and the password as registered back under "tag" and "object" to the activity
            // that launched this screen with request code 1.
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("tag", xmlModel.account.get()?.trim())
                putExtra("object", xmlModel.password.get())
            })
            finish()
        }
    }

    private fun onPasswordReminderConfirm(dialog: DialogInterface, index: Int) {
        requestRegister(xmlModel.account.get()!!.trim(), xmlModel.password.get()!!, xmlModel.confirmPassword.get()!!)
    }

    private fun onPasswordReminderCancel(dialog: DialogInterface, index: Int) {
    }

    private fun onPrivacyClick(view: View) {
        openPrivacyPolicy()
    }

    private fun onTermsClick(view: View) {
        openTermsOfUse()
    }

    /**
     * Validates in order: empty, then format. Each failure shows a reminder and returns before any
     * keyboard hiding, loading dialog or request.
     */
    fun checkEmailExists(email: String) {
        if (email.isEmpty()) {
            CustomDialog.factory.showReminder(this, getString(R.string.enter_your_email_address))
            return
        }
        if (!ToastUtils.isEmail(email)) {
            CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_invalid_email))
            return
        }
        currentFocus?.let { ToastUtils.hideKeyboard(it) }
        showLoading()
        trackRequest(
            id3Sdk.doRequestAccountExist(email)
                .success(::handleAccountExistResult)
                .error(::handleAccountExistError)
        )
    }

    private fun handleAccountExistResult(exist: Boolean) {
        dismissLoadingDialog()
        // An existing account keeps the screen on step 0, so the user can enter another email.
        if (exist) {
            CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_account_exist))
        } else {
            xmlModel.visibility.set(1)
        }
    }

    private fun handleAccountExistError(error: ApiException?) {
        dismissLoadingDialog()
        CustomDialog.factory.showReminder(this, error?.message)
    }

    fun openPrivacyPolicy() {
        trackRequest(
            id3Sdk.getGdprPolicyUrl(GdprPolicyType.privacyPolicy, null)
                .success(::handlePrivacyPolicy)
                .error(::handlePrivacyError)
        )
    }

    /**
     * The error is ignored, and the fixed address is opened instead. No loading dialog was shown
     * for this request, so none is dismissed.
     */
    private fun handlePrivacyError(error: ApiException?) {
        ToastUtils.openUrl(this, "https://www.vendor.example/privacy")
    }

    private fun handlePrivacyPolicy(policy: GdprPolicy) {
        val weblink: String = policy.policyUrl
        ToastUtils.openUrl(this, weblink)
    }

    /**
     * Checks run in order: either field empty, password shorter than 8, then mismatch. For
     * example, "abc1234" (7 chars) gets the length reminder even when the confirmation differs.
     * Only the password's length is tested, and the equality check covers the confirmation.
     */
    fun requestRegister(account: String, password: String, confirmPassword: String) {
        if (password.isEmpty() || confirmPassword.isEmpty()) {
            CustomDialog.factory.showReminder(this, getString(R.string.enter_your_password))
            return
        }
        if (password.length < 8) {
            CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_password_at_least_eight))
            return
        }
        if (password != confirmPassword) {
            CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_password_not_same))
            return
        }
        currentFocus?.let { ToastUtils.hideKeyboard(it) }
        showLoading()
        trackRequest(
            id3Sdk.doRequestRegist(account, password)
                .success(::handleRegisterSuccess)
                .error(::handleRegisterError)
        )
    }

    /**
     * The returned value is ignored. Reaching step 2 makes the next Done click return the result
     * and finish.
     */
    private fun handleRegisterSuccess(user: Boolean?) {
        dismissLoadingDialog()
        xmlModel.visibility.set(2)
    }

    private fun handleRegisterError(error: ApiException?) {
        dismissLoadingDialog()
        CustomDialog.factory.showReminder(this, error?.message)
    }

    /**
     * Mirrors openPrivacyPolicy but requests the terms-of-use policy and uses its own fallback
     * address.
     */
    fun openTermsOfUse() {
        trackRequest(
            id3Sdk.getGdprPolicyUrl(GdprPolicyType.termsOfUse, null)
                .success(::handleTermsPolicy)
                .error(::handleTermsError)
        )
    }

    private fun handleTermsError(error: ApiException?) {
        ToastUtils.openUrl(this, "https://www.vendor.example/terms")
    }

    private fun handleTermsPolicy(policy: GdprPolicy) {
        val weblink: String = policy.policyUrl
        ToastUtils.openUrl(this, weblink)
    }
}
