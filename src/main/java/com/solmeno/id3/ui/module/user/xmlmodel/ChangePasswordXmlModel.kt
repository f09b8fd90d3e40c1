/*
 * Holds the change-password form state for data binding. The three password fields start empty,
 * and the owner assigns the forgot-password and done listeners.
 */
package com.solmeno.id3.ui.module.user.xmlmodel

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class ChangePasswordXmlModel : BaseXmlModel() {
    val oldPassword = ObservableField("")
    val newPassword = ObservableField("")
    val confirmPassword = ObservableField("")
    /**
     * Starts at 0, and each set() notifies bound views because it is an ObservableInt.
     */
    val progress = ObservableInt(0)
    var forgotPasswordClick: View.OnClickListener? = null
    var doneClick: View.OnClickListener? = null
}
