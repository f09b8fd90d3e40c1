/*
 * Returns a new SceneSettingXmlModel on every call, as a function with no arguments.
 */
package com.solmeno.id3.ui.module.scene

import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingXmlModel

object SceneSettingXmlModelFactory : () -> SceneSettingXmlModel {
    override fun invoke(): SceneSettingXmlModel {
        return SceneSettingXmlModel()
    }
}
