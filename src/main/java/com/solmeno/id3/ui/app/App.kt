package com.solmeno.id3.ui.app

import android.app.Application
import com.solmeno.id3.sdk.ID3Sdk

/**
 * The process's Application: starts the SDK once (settings from the manifest, cache, file log,
 * MQTT, LAN, BLE, HTTP client, crash handler, lifecycle handler) before any screen asks for it.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        ID3Sdk.getInstance().init(this)
    }
}
