/*
 * Signs a user in by email and password and opens the main screen on success. setupListeners fills
 * the account and password from the SDK's saved login info, wires up the three click handlers and
 * binds the model. initViews shows a password-changed notice when the screen is started with the
 * "tag" extra. Sign-in validates the input locally, shows a loading dialog and sends the login
 * request; its success or error callback dismisses the dialog. A result for request code 2 clears
 * the password, and a result for request code 1 fills both fields from the returned extras.
 */
package com.solmeno.id3.ui.module.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import android.view.View

import com.solmeno.id3.sdk.data.User
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivitySignInBinding
import com.solmeno.id3.ui.module.home.MainActivity
import com.solmeno.id3.ui.module.login.xmlmodel.SignInXmlModel
import com.solmeno.id3.ui.view.CustomDialog

import com.smarthome.app.gaviota.R

import java.io.Serializable

import unnamed.ToastUtils

/**
 * 登录Activities
 */
class SignInActivity : BaseBindingActivity<ActivitySignInBinding>() {

    companion object {

        /**
         * 启动登陆Activities
         *
         * @param activity 上下文
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SignInActivity::class.java))
        }

        /**
         * 启动登陆Activities，并带上 "tag" 标记以提示密码修改成功
         *
         * @param activity 上下文
         */
        fun startWithExtras(activity: Activity) {
            // Each value goes through the putExtra overload that matches its runtime type. String
            // and the boxed primitives are tested before Serializable because they are also
            // Serializable, and a value that matches no branch, such as null, is skipped. The only
            // pair here is "tag" = true, which initViews reads.
            val pairs = arrayOf<Pair<String, Any?>>("tag" to true)
            val intent = Intent(activity, SignInActivity::class.java)
            for (pair in pairs) {
                when (val value = pair.second) {
                    is String -> intent.putExtra(pair.first, value)
                    is Int -> intent.putExtra(pair.first, value)
                    is Long -> intent.putExtra(pair.first, value)
                    is Double -> intent.putExtra(pair.first, value)
                    is Float -> intent.putExtra(pair.first, value)
                    is Boolean -> intent.putExtra(pair.first, value)
                    is Serializable -> intent.putExtra(pair.first, value)
                    is Parcelable -> intent.putExtra(pair.first, value)
                }
            }
            activity.startActivity(intent)
        }
    }

    private val xmlModel by lazy { SignInXmlModel() }
    /**
     * 加载时是否将密码清空
     */
    var clearPasswordOnLoad = false

    override fun getLayoutId(): Int = R.layout.activity_sign_in

    override fun initViews() {
        intent?.apply {
            // A missing extra defaults to false, so a plain start shows no dialog.
            if (getBooleanExtra("tag", false))
                CustomDialog.factory.showMessage(
                    this@SignInActivity,
                    getString(R.string.reminder),
                    getString(R.string.dialog_change_password_success_des)
                )
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        setBackVisible(false)
    }

    override fun setupListeners() {
        // getLoginInfo is read with the account at index 0 and the password at index 1; a null or
        // empty entry is stored as "".
        id3Sdk.getLoginInfo().also {
            if (it[0].isNullOrEmpty()) xmlModel.account.set("")
            else xmlModel.account.set(it[0])
            if (it[1].isNullOrEmpty()) xmlModel.password.set("")
            else xmlModel.password.set(it[1])
        }
        xmlModel.forgotPasswordClick = View.OnClickListener { onForgotPasswordClick(it) }
        xmlModel.signInClick = View.OnClickListener { onSignInClick(it) }
        xmlModel.getAccountClick = View.OnClickListener { onGetAccountClick(it) }
        // This runs after the saved password is restored, so it overrides it. Binding comes last
        // so the view gets the filled fields and the handlers together.
        if (clearPasswordOnLoad)
            xmlModel.password.set("")
        binding?.model = xmlModel
    }

    /**
     * 忘记密码点击回调
     */
    private fun onForgotPasswordClick(view: View) {
        navigateToForgotPassword()
    }

    /**
     * 登录点击回调
     */
    private fun onSignInClick(view: View) {
        // A password with leading or trailing spaces needs confirmation. On yes it is sent
        // untrimmed while the account is trimmed; on no nothing happens.
        if (ToastUtils.hasLeadingOrTrailingSpace(xmlModel.password.get()!!))
            CustomDialog.factory.showConfirm(
                this,
                getString(R.string.reminder),
                getString(R.string.dialog_message_password_first_last_space),
                getString(R.string.yes),
                DialogInterface.OnClickListener { _, _ ->
                    signIn(
                        xmlModel.account.get()!!.trim(),
                        xmlModel.password.get()!!
                    )
                },
                getString(R.string.no),
                DialogInterface.OnClickListener { _, _ -> })
        else
            signIn(xmlModel.account.get()!!.trim(), xmlModel.password.get()!!)
    }

    /**
     *  获取账户点击回调
     */
    private fun onGetAccountClick(view: View) {
        navigateToSignUp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code 2 comes from ForgotPasswordActivity.start. Only a RESULT_OK finish
            // clears the password field; other results change nothing.
            2 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        xmlModel.password.set("")
                    }
                }
            }
            1 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // The account comes back in the "tag" extra and the password in "object";
                        // if data is null, both fields are set to null.
                        val account = data?.getStringExtra("tag")
                        val password = data?.getStringExtra("object")
                        xmlModel.account.set(account)
                        xmlModel.password.set(password)
                    }
                }
            }
        }
    }

    /**
     * 跳转到忘记密码
     */
    private fun navigateToForgotPassword() {
        ForgotPasswordActivity.start(this)
    }

    /**
     * 跳转到注册页面
     */
    private fun navigateToSignUp() {
        SignUpActivity.start(this)
    }

    /**
     * 登录账户
     */
    private fun signIn(email: String, password: String) {
        when {
            // The first failing check wins. With both fields empty only the enter-email reminder
            // appears, and the email format is checked only once the password is non-empty.
            email.isEmpty() -> CustomDialog.factory.showReminder(
                this, getString(R.string.enter_your_email_address)
            )
            password.isEmpty() -> CustomDialog.factory.showReminder(
                this, getString(R.string.enter_your_password)
            )
            !ToastUtils.isEmail(email) -> CustomDialog.factory.showReminder(
                this, getString(R.string.dialog_message_invalid_email)
            )
            else -> {
                currentFocus?.let { ToastUtils.hideKeyboard(it) }
                // The loading dialog shown here is dismissed by both onLoginSuccess and
                // onLoginError.
                showLoading()
                trackRequest(
                    id3Sdk.doRequestLogin(email, password)
                        .success { onLoginSuccess(it) }
                        .error { onLoginError(it) }
                )
            }
        }
    }

    /**
     * 登录成功回调
     */
    private fun onLoginSuccess(user: User) {
        dismissLoadingDialog()
        MainActivity.startMain(this)
        // Finishing after starting the main screen removes sign-in from the back stack, so
        // pressing back does not return here.
        finish()
    }

    /**
     * 登录失败回调
     */
    private fun onLoginError(e: ApiException?) {
        dismissLoadingDialog()
        // The exception is nullable, so the reminder may receive a null message.
        CustomDialog.factory.showReminder(
            this,
            e?.message
        )
    }
}
