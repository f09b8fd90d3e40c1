/*
 * Holds settings-screen state for data binding. The push toggle, user name and email are
 * observable, so bound views refresh when they change. The owner assigns the ten plain
 * click-listener properties.
 */
package com.solmeno.id3.ui.module.user.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class SettingXmlModel : BaseXmlModel() {
    /**
     * Starts false, so the toggle shows off until a value is set.
     */
    val pushEnabled = ObservableBoolean(false)
    val userName = ObservableField("")
    val email = ObservableField("")
    /**
     * Plain property, so assign it before the binding reads it.
     */
    var nameClick: View.OnClickListener? = null
    var iconClick: View.OnClickListener? = null
    var changePasswordClick: View.OnClickListener? = null
    var checkUpdateClick: View.OnClickListener? = null
    var aboutClick: View.OnClickListener? = null
    var signOutClick: View.OnClickListener? = null
    var reportClick: View.OnClickListener? = null
    var cancellationClick: View.OnClickListener? = null
    var permissionClick: View.OnClickListener? = null
    var feedbackClick: View.OnClickListener? = null
}
