/*
 * Holds bindable sign-up state: account, password and confirmation strings starting empty, a
 * visibility flag starting visible, and nullable handlers for done, terms and privacy clicks.
 */
package com.solmeno.id3.ui.module.login.xmlmodel

import android.view.View

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.solmeno.id3.ui.base.BaseXmlModel

class SignUpXmlModel : BaseXmlModel() {
    val account = ObservableField("")
    val password = ObservableField("")
    val confirmPassword = ObservableField("")
    val visibility = ObservableInt(View.VISIBLE)
    var doneClick: View.OnClickListener? = null
    var termsClick: View.OnClickListener? = null
    var privacyClick: View.OnClickListener? = null

}
