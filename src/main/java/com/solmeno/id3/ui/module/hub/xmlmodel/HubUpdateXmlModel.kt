/*
 * Holds observable state for a hub update screen and fetches device info for it. The four flags
 * start false and the integer fields start at 0. title, description, buttonText and icon start
 * null, while hint starts empty. requestDeviceInfo hands back a LiveData at once and fills it
 * later from a background request.
 */
package com.solmeno.id3.ui.module.hub.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.solmeno.id3.sdk.ID3Sdk
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.base.BaseXmlModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HubUpdateXmlModel : BaseXmlModel() {
    var working = ObservableBoolean(false)
    var done = ObservableBoolean(false)
    var failed = ObservableBoolean(false)
    var reconnecting = ObservableBoolean(false)
    var updateClick: View.OnClickListener? = null
    var title = ObservableField<String>()
    var description = ObservableField<String>()
    var buttonText = ObservableField<String>()
    var icon = ObservableField<String>()
    var step = ObservableInt()
    var hint = ObservableField("")
    var stepVisible = ObservableBoolean()
    var stepCount = ObservableInt()
    var progress = ObservableInt()
    var max = ObservableInt()

    /**
     * 在IO线程请求设备信息，成功时发送Device，失败时发送ApiException。
     */
    fun requestDeviceInfo(device: Device?, deviceType: String?): MutableLiveData<Any?> {
        // A new LiveData is created on each call, so callers must observe the returned instance.
        // It has no value until the request posts one.
        val data = MutableLiveData<Any?>()
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on an IO coroutine, so results go out through postValue. Success and error both
            // post to the same LiveData, so observers must check the type they receive.
            ID3Sdk.getInstance().doRequestGetDeviceInfo(device?.mac, device?.deviceType)
                .success { data.postValue(it) }
                .error { data.postValue(it) }
                .subscribe()
        }
        return data
    }
}
