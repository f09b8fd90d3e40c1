/*
 * Binding state for the feedback form: its message text, which starts empty, and a send click
 * listener.
 */
package com.solmeno.id3.ui.module.feedback.xmlmodel

import android.view.View
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class FeedbackXmlModel : BaseXmlModel() {
    var sendClick: View.OnClickListener? = null
    val text = ObservableField<String>("")

}
