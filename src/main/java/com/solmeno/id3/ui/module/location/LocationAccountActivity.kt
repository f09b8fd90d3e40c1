/*
 * Takes an account email and shares one home with it, reusing the name-entry flow of its parent
 * screen. start passes the accounts already added and the home as extras. validateName checks the
 * entry against both, then sends the share request and ends in onShareSuccess or onShareError.
 */
package com.solmeno.id3.ui.module.location

import android.app.Activity
import android.content.Intent
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R

class LocationAccountActivity: NameActivity() {
    companion object {
        fun start(activity: Activity, nameList: ArrayList<String>, home: Home?) {
            val intent = Intent(activity, LocationAccountActivity::class.java)
            intent.putExtra("object", nameList)
            // a missing home is simply left out of the extras
            if (home != null) {
                intent.putExtra("tag", home)
            }
            // The caller gets the result under request code 3; on success the extra "object"
            // carries the shared account.
            activity.startActivityForResult(intent, 3)
        }
    }


    private fun onShareSuccess(account: String?, res: Boolean?) {
        dismissLoadingDialog()
        val data = Intent()
        data.putExtra("object", account)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun onShareError(e: ApiException?) {
        dismissLoadingDialog()
        CustomDialog.showMessage(this, e?.message)
    }

    override fun setupListeners() {
        xmlModel.description.set(getString(R.string.enter_account_email))
        xmlModel.note.set(getString(R.string.dialog_empty_account_added))
        binding?.xmlModel = xmlModel
    }

    override fun validateName(name: String?): Boolean {
        val nameList = intent.getStringArrayListExtra("object")
        // An email already in the passed list is rejected before any request is sent.
        if (nameList != null && nameList.contains(name)) {
            CustomDialog.showMessage(this, getString(R.string.dialog_message_account_added))
            return false
        }
        // sharing a home with the signed-in account itself is refused
        if (name.equals(id3Sdk.curUser.email)) {
            CustomDialog.showMessage(this, getString(R.string.dialog_error_account_added))
            return false
        }
        showLoading()
        // The request is asynchronous, so this method returns false in every case. The screen only
        // closes from onShareSuccess, while onShareError keeps it open with the message shown.
        trackRequest(id3Sdk
                .doRequestShareHomeAuthority(name, arrayListOf(intent.getSerializableExtra("tag") as Home?))
                .success {
                    onShareSuccess(name, it)
                }
                .error { e ->
                    onShareError(e)
                })
        return false
    }
}
