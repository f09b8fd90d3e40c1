/*
 * Wraps DeviceExistActivity.dismissAndFinish as a no-argument function for Noti.ok.
 */
package com.solmeno.id3.ui.module.device

class FinishCallback(private val activity: DeviceExistActivity) : Function0<Unit> {
    override fun invoke() {
        activity.dismissAndFinish()
    }
}
