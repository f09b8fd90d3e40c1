/*
 * Four bindable text fields, all starting as empty strings: name, nickname, description and note.
 */
package com.solmeno.id3.ui.module.home.xmlmodel

import androidx.databinding.ObservableField

import com.solmeno.id3.ui.base.BaseXmlModel

class NameXmlModel : BaseXmlModel() {

    val name = ObservableField("")
    val nickname = ObservableField("")
    val description = ObservableField("")
    val note = ObservableField("")
}
