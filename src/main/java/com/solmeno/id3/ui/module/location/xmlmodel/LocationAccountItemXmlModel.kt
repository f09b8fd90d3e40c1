/*
 * Holds the bindable title and subtitle text and an optional delete-click handler for one account
 * row in a location layout.
 */
package com.solmeno.id3.ui.module.location.xmlmodel

import android.view.View

import androidx.databinding.ObservableField

import com.solmeno.id3.ui.base.BaseXmlModel

class LocationAccountItemXmlModel : BaseXmlModel() {

    val title = ObservableField<String>("")
    val subtitle = ObservableField<String>("")

    var deleteClick: View.OnClickListener? = null
}
