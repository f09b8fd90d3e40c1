/*
 * Exposes only a next-tap handler to a data-bound warning screen. It is null until assigned.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.view.View
import com.solmeno.id3.ui.base.BaseXmlModel

class DevicePositionWarningXmlModel : BaseXmlModel() {
    var nextClick: View.OnClickListener? = null
}
