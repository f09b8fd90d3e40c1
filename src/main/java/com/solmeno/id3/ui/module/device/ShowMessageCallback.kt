/*
 * Wraps showErrorDialog as a one-argument function for Noti.fail, passing the message unchanged.
 */
package com.solmeno.id3.ui.module.device

class ShowMessageCallback(private val activity: DeviceExistActivity) : Function1<String?, Unit> {
    override fun invoke(msg: String?) {
        activity.showErrorDialog(msg)
    }
}
