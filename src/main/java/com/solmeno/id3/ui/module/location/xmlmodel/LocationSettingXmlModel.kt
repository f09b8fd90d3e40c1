/*
 * Holds the bindable state for a location settings screen: six flags, of which only enabled starts
 * true, name and address text that start empty, latitude and longitude that start at 0.0, and four
 * optional click handlers. Layouts read these observables through data binding, so setting a value
 * here updates the bound views.
 */
package com.solmeno.id3.ui.module.location.xmlmodel

import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableField

import com.solmeno.id3.ui.base.BaseXmlModel

class LocationSettingXmlModel : BaseXmlModel() {

    val enabled = ObservableBoolean(true)
    val visible = ObservableBoolean(false)
    val selected = ObservableBoolean(false)
    val checked = ObservableBoolean(false)
    val editable = ObservableBoolean(false)
    val loading = ObservableBoolean(false)

    val name = ObservableField<String>("")
    val address = ObservableField<String>("")
    val latitude = ObservableDouble()
    val longitude = ObservableDouble()

    var nameClick: View.OnClickListener? = null
    var locationClick: View.OnClickListener? = null
    var addAccountClick: View.OnClickListener? = null
    var deleteClick: View.OnClickListener? = null
}
