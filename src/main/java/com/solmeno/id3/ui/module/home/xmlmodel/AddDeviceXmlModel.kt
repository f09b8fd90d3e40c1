/*
 * Bindable state for one list entry: label text starting empty, an image slot of any type and an
 * optional click listener.
 */
package com.solmeno.id3.ui.module.home.xmlmodel

import android.view.View

import androidx.databinding.ObservableField

import com.solmeno.id3.ui.base.BaseXmlModel

class AddDeviceXmlModel : BaseXmlModel() {


    val text = ObservableField("")
    val image = ObservableField<Any>()
    var itemClick: View.OnClickListener? = null
}
