/*
 * Holds bindable state for a forgot-password layout: an empty text field, a visibility flag that
 * starts visible, and a nullable done handler.
 */
package com.solmeno.id3.ui.module.login.xmlmodel

import android.view.View

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

class ForgotPasswordXmlModel : BaseObservable() {
    val text = ObservableField("")
    val visibility = ObservableInt(View.VISIBLE)
    var doneClick: View.OnClickListener? = null
}
