/*
 * Supplies the lazy initializer that creates the activity's DeviceAddWifiXmlModel on first use.
 */
package com.solmeno.id3.ui.module.device

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel

internal object XmlModelFactory : () -> DeviceAddWifiXmlModel {
    override fun invoke(): DeviceAddWifiXmlModel {
        return DeviceAddWifiXmlModel()
    }
}
