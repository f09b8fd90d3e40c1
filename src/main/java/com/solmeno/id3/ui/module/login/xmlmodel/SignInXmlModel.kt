/*
 * Holds two-way bindable account and password strings, both starting empty, and three nullable
 * click handlers for sign-in, forgot-password and get-account actions.
 */
package com.solmeno.id3.ui.module.login.xmlmodel

import android.view.View

import androidx.databinding.ObservableField

import com.solmeno.id3.ui.base.BaseXmlModel

class SignInXmlModel : BaseXmlModel() {
    val account = ObservableField("")
    val password = ObservableField("")
    var signInClick: View.OnClickListener? = null
    var forgotPasswordClick: View.OnClickListener? = null
    var getAccountClick: View.OnClickListener? = null

}
