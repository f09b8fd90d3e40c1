/*
 * Bindable state for one scene card: title and subtitle text, icon and image slots, flags for
 * editing, visibility, enabled, checked and running, and four optional click listeners.
 */
package com.solmeno.id3.ui.module.home.xmlmodel

import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.solmeno.id3.ui.base.BaseXmlModel

class SceneItemXmlModel : BaseXmlModel() {

    val title = ObservableField("")
    val icon = ObservableField<Any?>()
    val subtitle = ObservableField("")
    val imageUrl = ObservableField<Any?>()


    /**
     * Only visible and enabled start true; the others start false.
     */
    val editable = ObservableBoolean(false)
    val visible = ObservableBoolean(true)
    val enabled = ObservableBoolean(true)
    val checked = ObservableBoolean(false)
    val running = ObservableBoolean(false)


    var settingClick: View.OnClickListener? = null

    var itemClick: View.OnClickListener? = null

    var closeClick: View.OnClickListener? = null

    var startClick: View.OnClickListener? = null

}
