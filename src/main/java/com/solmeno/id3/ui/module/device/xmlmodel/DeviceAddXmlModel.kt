/*
 * Holds the observable state and click handlers a data-bound layout uses through the steps of
 * adding a device, with an error message and a selected item but no Wi-Fi credential fields.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class DeviceAddXmlModel : BaseXmlModel() {
    var nextClick: View.OnClickListener? = null
    var remtoePairClick: View.OnClickListener? = null
    var hubPairClick: View.OnClickListener? = null
    var connectClick: View.OnClickListener? = null
    var modeClick: View.OnClickListener? = null
    var step: ObservableInt = ObservableInt(1)
    var name: ObservableField<String> = ObservableField()
    var subtitle: ObservableField<String> = ObservableField()
    /**
     * Unlike the hint in the Wi-Fi model, this hint holds a Drawable rather than text.
     */
    var hint: ObservableField<Drawable> = ObservableField()
    var connecting: ObservableBoolean = ObservableBoolean(false)
    var scanning: ObservableBoolean = ObservableBoolean(false)
    var selectedItem: ObservableField<String> = ObservableField()
    /**
     * Starts false, so anything bound to enabled stays off until code sets it true.
     */
    var enabled: ObservableBoolean = ObservableBoolean(false)
    var errorMessage: ObservableField<String> = ObservableField()
}
