/*
 * Shows a splash screen that waits 3 seconds once views are ready and then routes the user. If the
 * SDK reports a login, the token is verified, and the user goes to the main screen if it is valid
 * or to sign-in if it is not. Without a login the user goes straight to sign-in. Permission grants
 * and denials reschedule the same route. pendingRoute keeps the posted runnable so onDestroy can
 * cancel it.
 */
package com.solmeno.id3.ui.module.login

import com.solmeno.id3.sdk.data.User
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityWelcomeBinding
import com.solmeno.id3.ui.module.home.MainActivity
import com.smarthome.app.gaviota.R
import pub.devrel.easypermissions.EasyPermissions

class WelcomeActivity : BaseBindingActivity<ActivityWelcomeBinding>(), EasyPermissions.PermissionCallbacks {

    /**
     * Holds the most recently posted route runnable, so it can be removed from the decor view.
     */
    var pendingRoute: Runnable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun initViews() {
    }

    override fun setupListeners() {
    }

    override fun shouldApplyTitleBarInsets(): Boolean {
        return false
    }

    override fun onViewsReady() {
        scheduleRoute()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the callback stops a delayed route from starting activities after this one is
        // destroyed.
        window.decorView.removeCallbacks(pendingRoute)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        scheduleRoute()
    }

    /**
     * Denial routes just like a grant, so a refused permission never blocks leaving the splash.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        scheduleRoute()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions dispatches the result to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    fun scheduleRoute() {
        pendingRoute = Runnable {
            checkLoginAndRoute()
        }
        window.decorView.postDelayed(pendingRoute, 3000L)
    }

    private fun checkLoginAndRoute() {
        if (id3Sdk.isLoginedIn()) {
            // Subscribed directly rather than through trackRequest, with no loading dialog shown.
            id3Sdk.doRequestCheckToken()
                .success(::onTokenValid)
                .error(::onTokenInvalid)
                .subscribe()
        } else {
            SignInActivity.start(this)
            finish()
        }
    }

    private fun onTokenValid(user: User?) {
        // Skips navigation if the activity is already closing when the token response arrives.
        if (isFinishing) {
            return
        }
        MainActivity.startMain(this)
        finish()
    }

    private fun onTokenInvalid(error: ApiException?) {
        if (isFinishing) {
            return
        }
        SignInActivity.start(this)
        finish()
    }

}
