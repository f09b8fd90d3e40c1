/*
 * Observable binding state for one feedback attachment row: an image path, a title drawable, a
 * click handler and a checked flag that starts false.
 */
package com.solmeno.id3.ui.module.feedback.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class FeedbackItemXmlModel : BaseXmlModel() {

    val imagePath = ObservableField<String>()
    val title = ObservableField<Drawable>()
    var itemClick: View.OnClickListener? = null
    val checked = ObservableBoolean(false)
}
