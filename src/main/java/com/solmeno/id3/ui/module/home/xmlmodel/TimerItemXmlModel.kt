/*
 * Holds the bindable state and click handlers for one timer row. Setting any of the observable
 * text fields or the checked, visible, switch, expanded or selected flags updates the bound view.
 * time is typed Any, and each of the four listeners may stay null.
 */
package com.solmeno.id3.ui.module.home.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class TimerItemXmlModel : BaseXmlModel() {

    val title = ObservableField("")
    val time = ObservableField<Any>()
    val description = ObservableField("")
    val hint = ObservableField("")
    val checked = ObservableBoolean(false)
    val visible = ObservableBoolean(true)
    val showSwitch = ObservableBoolean(true)
    val expanded = ObservableBoolean(false)
    val selected = ObservableBoolean(false)

    var switchClick: View.OnClickListener? = null

    var settingClick: View.OnClickListener? = null

    var itemClick: View.OnClickListener? = null

    var closeClick: View.OnClickListener? = null

}
