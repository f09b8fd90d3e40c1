/*
 * Observable state for a system integration screen: three service flags start false, linkState
 * starts at 0, and the four click listeners stay null until the owning screen assigns them.
 */
package com.solmeno.id3.ui.module.integration.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class SystemIntegrationXmlModel : BaseXmlModel() {
    val amazonEnabled = ObservableBoolean(false)
    val googleEnabled = ObservableBoolean(false)
    val iftttEnabled = ObservableBoolean(false)
    val linkState = ObservableInt(0)

    var amazonClick: View.OnClickListener? = null
    var googleClick: View.OnClickListener? = null
    var iftttClick: View.OnClickListener? = null
    var linkClick: View.OnClickListener? = null
}
