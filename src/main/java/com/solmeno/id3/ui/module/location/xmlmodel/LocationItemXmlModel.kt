/*
 * Holds the bindable state for one location list row: the title text and the selected, visible and
 * checked flags, where only visible starts true, plus optional item and setting click handlers.
 */
package com.solmeno.id3.ui.module.location.xmlmodel

import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.solmeno.id3.ui.base.BaseXmlModel

class LocationItemXmlModel : BaseXmlModel() {

    val title = ObservableField<String>("")
    val selected = ObservableBoolean(false)
    val visible = ObservableBoolean(true)
    val checked = ObservableBoolean(false)

    var itemClick: View.OnClickListener? = null
    var settingClick: View.OnClickListener? = null
}
