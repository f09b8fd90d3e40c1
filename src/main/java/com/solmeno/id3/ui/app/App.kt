/*
 * Application.onCreate runs before any activity, so the SDK is set up first and the push manager
 * second, each given the Application as its context.
 */
package com.solmeno.id3.ui.app

import android.app.Application
import com.solmeno.id3.sdk.ID3Sdk
import com.solmeno.id3.ui.module.getui.PushManager

/**
 * The process's Application: starts the SDK once (settings from the manifest, cache, file log,
 * MQTT, LAN, BLE, HTTP client, crash handler, lifecycle handler) and opens the push message store
 * before any screen asks for them.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        ID3Sdk.getInstance().init(this)
        PushManager.getInstance().init(this)
    }
}
