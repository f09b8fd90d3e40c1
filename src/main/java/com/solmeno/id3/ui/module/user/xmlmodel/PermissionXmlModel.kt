/*
 * Holds only five click listeners, one per entry. They are plain properties, so bound views are
 * not told when they are reassigned later.
 */
package com.solmeno.id3.ui.module.user.xmlmodel

import android.view.View
import com.solmeno.id3.ui.base.BaseXmlModel

class PermissionXmlModel : BaseXmlModel() {
    var integrationClick: View.OnClickListener? = null
    var cameraClick: View.OnClickListener? = null
    var locationClick: View.OnClickListener? = null
    var phoneLibraryClick: View.OnClickListener? = null
    var logClick: View.OnClickListener? = null
}
