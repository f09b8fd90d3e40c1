package com.solmeno.id3.ui.module.integration.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class IntegrationLinkXmlModel : BaseXmlModel() {
    /**
     * linkText holds null until it is set, so a bound view first shows no image.
     */
    val linkText = ObservableField<Drawable>()
    val linkState = ObservableInt(0)

    var linkClick: View.OnClickListener? = null
}
