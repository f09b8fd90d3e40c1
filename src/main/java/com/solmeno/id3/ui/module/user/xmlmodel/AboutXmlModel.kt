package com.solmeno.id3.ui.module.user.xmlmodel

import android.view.View
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class AboutXmlModel : BaseXmlModel() {
    val title = ObservableField("")
    /**
     * Unlike title and version, this has no initial value, so get() returns null until the version
     * code is set.
     */
    val imageUrl = ObservableField<Int>()
    val version = ObservableField("")
    var privacyClick: View.OnClickListener? = null
    var termsClick: View.OnClickListener? = null
    var logoClick: View.OnClickListener? = null
}
