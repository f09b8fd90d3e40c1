/*
 * Bindable image and text slots typed Any?, both starting null, plus an optional click listener
 * for one item.
 */
package com.solmeno.id3.ui.module.home.xmlmodel

import android.view.View

import androidx.databinding.ObservableField

import com.solmeno.id3.ui.base.BaseXmlModel

class PictureXmlModel : BaseXmlModel() {

    val image = ObservableField<Any?>()
    val text = ObservableField<Any?>()
    var itemClick: View.OnClickListener? = null
}
