/*
 * Holds the bindable state of a scene's settings view: observable name, icon, switch and mode
 * flags for a data-binding layout, plus click listener slots for the layout to call.
 */
package com.solmeno.id3.ui.module.scene.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class SceneSettingXmlModel : BaseXmlModel() {
    
    val enabled = ObservableBoolean(true)
    val visible = ObservableBoolean(true)
    val name = ObservableField("")
    val icon = ObservableField<Any>()
    val checked = ObservableBoolean(false)
    val switchOn = ObservableBoolean(false)
    val count = ObservableInt(0)
    val isEditMode = ObservableBoolean(false)
    /**
     * A fresh model counts as a new scene and not in edit mode until the caller changes these.
     */
    val isNewScene = ObservableBoolean(true)
    var nameClick: View.OnClickListener? = null
    var iconClick: View.OnClickListener? = null
    var addDeviceClick: View.OnClickListener? = null
    var addTimerClick: View.OnClickListener? = null
    var deleteClick: View.OnClickListener? = null
}
