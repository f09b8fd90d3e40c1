package com.solmeno.id3.ui.base

import androidx.databinding.BaseObservable

/**
 * Base of the models bound to layouts; bindings observe it through updateRegistration.
 */
open class BaseXmlModel : BaseObservable()
