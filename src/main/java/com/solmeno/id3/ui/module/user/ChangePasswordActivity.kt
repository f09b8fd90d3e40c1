/*
 * Runs a two-step password change screen bound to ChangePasswordXmlModel. The model's progress
 * field decides which step a press of done runs. At 0, the old password is sent to checkPassword,
 * and success sets progress to 1. The next press validates the new password and submits it through
 * doRequestUpdatePwd. Passwords with leading or trailing spaces need a yes/no confirmation first,
 * and server errors appear as reminder dialogs, while the forgot-password button offers to sign
 * out.
 */
package com.solmeno.id3.ui.module.user

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityChangePasswordBinding
import com.solmeno.id3.ui.module.home.MainActivity
import com.solmeno.id3.ui.module.user.xmlmodel.ChangePasswordXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.ToastUtils

class ChangePasswordActivity : BaseBindingActivity<ActivityChangePasswordBinding>() {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    ChangePasswordActivity::class.java
                )
            )
        }
    }

    /**
     * Created on first access and bound in setupListeners; its fields hold the typed passwords and
     * the current step for every handler below.
     */
    val xmlModel: ChangePasswordXmlModel by lazy { ChangePasswordXmlModel() }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_password
    }

    override fun setupListeners() {
        xmlModel.doneClick = View.OnClickListener { onDoneClicked(it) }
        xmlModel.forgotPasswordClick = View.OnClickListener { onForgotPasswordClicked(it) }
        // The binding is nullable, so the model is attached only when a binding exists.
        binding?.setChangePasswordModel(xmlModel)
    }

    private fun onPasswordUpdated(b: Boolean?) {
        dismissLoadingDialog()
        // After a successful update the user goes to MainActivity and this screen finishes, so
        // back does not return to the form.
        MainActivity.startMainFromSignIn(this)
        finish()
    }

    private fun onPasswordUpdateFailed(e: ApiException?) {
        dismissLoadingDialog()
        CustomDialog.factory.showReminder(this, e?.message)
    }

    fun updatePassword(oldPassword: String?, password: String?, confirmPassword: String?) {
        password?.let {
            // Only a non-empty password under 8 characters gets the length reminder, e.g. "abc12"
            // (5); an empty one passes here and is caught below.
            if (it.isNotEmpty() && it.length < 8) {
                CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_password_at_least_eight))
                return
            }
        }
        password?.let { newPassword ->
            confirmPassword?.let { confirmPassword2 ->
                if (newPassword.isNotEmpty() && confirmPassword2.isNotEmpty()) {
                    if (newPassword == confirmPassword2) {
                        currentFocus?.let { ToastUtils.hideKeyboard(it) }
                        showLoading()
                        trackRequest(id3Sdk.doRequestUpdatePwd(newPassword, oldPassword)
                                .success { onPasswordUpdated(it) }
                                .error { onPasswordUpdateFailed(it) }
                        )
                        // Returning skips the mismatch reminder at the end.
                        return
                    }
                }
            }
        }
        CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_password_not_same))
    }

    private fun onPasswordChecked(isValid: Boolean?) {
        dismissLoadingDialog()
        // Progress 1 makes the next press of done run the new-password step.
        xmlModel.progress.set(1)
    }

    private fun onPasswordCheckFailed(e: ApiException) {
        dismissLoadingDialog()
        CustomDialog.factory.showReminder(this, e.message)
    }

    fun checkPassword2(oldPassword: String?) {
        showLoading();

        trackRequest(id3Sdk.checkPassword(oldPassword)
                .success { onPasswordChecked(it) }
                .error { onPasswordCheckFailed(it) }
        )
    }

    private fun onDoneClicked(v: View) {
        // Any progress other than 0 means the old password was already accepted.
        if (xmlModel.progress.get() != 0) {
            if (!ToastUtils.hasLeadingOrTrailingSpace(xmlModel.newPassword.get()!!)
                    && !ToastUtils.hasLeadingOrTrailingSpace(xmlModel.confirmPassword.get()!!)) {
                updatePassword(
                    xmlModel.oldPassword.get(),
                    xmlModel.newPassword.get(),
                    xmlModel.confirmPassword.get()
                )
                return
            } else {
                // Yes submits the values unchanged through onFirstLastSpaceConfirmed; no leaves
                // the form for editing.
                CustomDialog.factory.showConfirm(this,
                        getString(R.string.reminder),
                        getString(R.string.dialog_message_password_first_last_space),
                        getString(R.string.yes),
                        ::onFirstLastSpaceConfirmed,
                        getString(R.string.no),
                        ::onFirstLastSpaceCancelled
                )
                return
            }
        }

        // Step one: an old password with edge spaces needs confirmation before it is checked.
        if (ToastUtils.hasLeadingOrTrailingSpace(xmlModel.oldPassword.get()!!)) {
            CustomDialog.factory.showConfirm(
                    this,
                    getString(R.string.reminder),
                    getString(R.string.dialog_message_password_first_last_space),
                    getString(R.string.yes),
                    ::onEmptyOldPasswordConfirmed,
                    getString(R.string.no),
                    ::onEmptyOldPasswordCancelled
            )
            return
        }

        checkPassword2(xmlModel.oldPassword.get())
    }

    /**
     * Confirming checks the old password exactly as typed, spaces included.
     */
    private fun onEmptyOldPasswordConfirmed(d: DialogInterface, option: Int) {
        checkPassword2(xmlModel.oldPassword.get())
    }

    private fun onEmptyOldPasswordCancelled(d: DialogInterface, option: Int) {

    }

    private fun onFirstLastSpaceConfirmed(d: DialogInterface, option: Int) {
        updatePassword(xmlModel.oldPassword.get(),
            xmlModel.newPassword.get(),
            xmlModel.confirmPassword.get()
        )
    }

    private fun onFirstLastSpaceCancelled(d: DialogInterface, option: Int) {

    }

    fun logout() {
        val loginInfo = id3Sdk.loginInfo
        // The first loginInfo entry is the logout argument; both callbacks are empty, so the
        // outcome is not acted on.
        trackRequest(id3Sdk.doRequestLogout(loginInfo[0])
            .success { onLogoutSucceeded(it) }
            .error { onLogoutFailed(it) }
        )
        // Navigation runs right after the request is issued, without waiting for its result.
        MainActivity.startMainWithTag(this)
        finish();
    }

    private fun onLogoutSucceeded(b: Boolean?) {
    }

    private fun onLogoutFailed(e: ApiException?) {
    }

    private fun onForgotPasswordClicked(v: View) {
        // Resetting the password needs signing out, so this dialog's sign-out button leads to
        // logout.
        CustomDialog.factory.showConfirm(
            this,
            getString(R.string.reminder),
            getString(R.string.dialog_message_reset_pwd), getString(R.string.signOut),
            ::onLogoutConfirmed,
            getString(R.string.cancel),
            ::onLogoutCancelled
        )
    }

    private fun onLogoutConfirmed(d: DialogInterface, option: Int) {
        logout()
    }

    private fun onLogoutCancelled(d: DialogInterface, option: Int) {

    }

    override fun initViews() = Unit
}
