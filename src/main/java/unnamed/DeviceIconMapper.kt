/*
 * Picks drawable or color resource ids for a Device's status, signal, Wi-Fi and battery icons, and
 * resolves icon indexes against typed-array resources. Device-based methods read values through
 * getCmd(name)?.data converted to String and then Int, so a missing command gives null while a
 * non-numeric value makes toInt throw NumberFormatException. Most methods return R.color.trans for
 * a null device or an unmatched value; getWifiIcon falls back to the hub icon instead.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.solmeno.id3.sdk.data.Device
import com.smarthome.app.gaviota.R

object DeviceIconMapper {
    // Icon array types accepted by getIconResource.
    val ROOM_TYPE = 1
    val DEVICE_TYPE = 2
    val SCENE_TYPE = 3
    val TIMER_TYPE = 4

    /**
     * Returns the closed-state type icon resource id based on device type.
     */
    fun getTypeIcon(device: Device?): Int {
        val icon: Int
        if (device == null) {
            return R.color.trans
        }
        // Only type "10000000" with a type command of 12, and type "22000000", get the close_12
        // selector; everything else stays transparent.
        when (device.getDeviceType()) {
            "10000000" -> {
                // A missing type command leaves null, which fails the == 12 test and gives
                // transparent.
                val type = device.getCmd("type")?.data?.toString()?.toInt()
                icon = if (type == 12) {
                    R.drawable.selector_status_close_12
                } else {
                    R.color.trans
                }
            }

            "22000000" -> icon = R.drawable.selector_status_close_12
            else -> icon = R.color.trans
        }
        return icon;
    }

    /**
     * Returns signal-strength drawable resource id based on device RSSI.
     */
    fun getRssiIcon(device: Device?): Int {
        // Offline devices show no signal icon; a null device passes this check but, with no RSSI
        // to read, also ends transparent.
        if (device != null && !device.isOnline) {
            return R.color.trans
        }
        var icon = R.color.trans
        var rssi = device?.getCmd("RSSI")?.data?.toString()?.toInt()
        if (rssi != null) {
            // Devices with isSubSet() true use the five-step ic_rssi scale, others the four-step
            // Wi-Fi scale: e.g. rssi -80 gives ic_rssi_3 for the first and ic_wifi_1 for the
            // second.
            if (device?.isSubSet() == true) {
                if (rssi > -75) {
                    icon = R.drawable.ic_rssi_4
                } else if (rssi > -85 && rssi <= -75) {
                    icon = R.drawable.ic_rssi_3
                } else if (rssi > -90 && rssi <= -85) {
                    icon = R.drawable.ic_rssi_2
                } else if (rssi > -95 && rssi <= -90) {
                    icon = R.drawable.ic_rssi_1
                } else if (rssi <= -95) {
                    icon = R.drawable.ic_rssi_0
                }
            } else if (rssi > -55) {
                icon = R.drawable.ic_wifi_3
            } else if (rssi > -70 && rssi <= -55) {
                icon = R.drawable.ic_wifi_2
            } else if (rssi > -85 && rssi <= -70) {
                icon = R.drawable.ic_wifi_1
            } else if (rssi <= -85) {
                icon = R.drawable.ic_wifi_0
            }
        }
        return icon
    }

    /**
     * Returns Wi-Fi drawable resource id based on device RSSI.
     * The hub icon is used when the device is offline or reports no RSSI.
     */
    fun getWifiIcon(device: Device?): Int {
        // The hub icon is also the result for a null device or a missing RSSI command.
        var icon = R.drawable.ic_hub
        if (device != null && !device.isOnline) {
            return R.drawable.ic_hub
        }
        var rssi = device?.getCmd("RSSI")?.data?.toString()?.toInt()
        if (rssi != null) {
            // Same bands as getWifiIconForRssi; e.g. -60 lies in (-70, -55] and gives ic_wifi_2.
            if (rssi > -55) {
                icon = R.drawable.ic_wifi_3
            } else if (rssi > -70 && rssi <= -55) {
                icon = R.drawable.ic_wifi_2
            } else if (rssi > -85 && rssi <= -70) {
                icon = R.drawable.ic_wifi_1
            } else if (rssi <= -85) {
                icon = R.drawable.ic_wifi_0
            }
        }
        return icon
    }

    /**
     * Returns the open-state status icon resource id based on device type.
     */
    fun getOpenIcon(device: Device?): Int {
        if (device == null) {
            return R.color.trans
        }
        val deviceType = device.getDeviceType() ?: return R.color.trans

        // Types 22000002 and 10000000 refine the icon by their numeric type command; the other
        // listed types map directly.
        return when (deviceType) {
            "22000000" -> R.drawable.selector_status_open_12

            "22000001",
            "22000005",
            "10000001",
            "10000002" -> R.drawable.selector_status_open_1

            "22000002" -> {
                // Only sub-type 2 gets its own selector; a missing type command falls to open_1.
                val type = device.getCmd("type")?.data?.toString()?.toInt()
                when (type) {
                    2 -> R.drawable.selector_status_open_2
                    else -> R.drawable.selector_status_open_1
                }
            }

            "10000000" -> {
                // Sub-types 8, 3, 4 and 34 share one selector; an unlisted or missing sub-type
                // falls back to open_1.
                val type = device.getCmd("type")?.data?.toString()?.toInt()
                when (type) {
                    12 -> R.drawable.selector_status_open_12
                    6 -> R.drawable.selector_status_open_6
                    2 -> R.drawable.selector_status_open_2
                    15 -> R.drawable.selector_status_open_15
                    22 -> R.drawable.selector_status_open_22
                    13 -> R.drawable.selector_status_open_13
                    8, 3, 4, 34 -> R.drawable.selector_status_open_8
                    14 -> R.drawable.selector_status_close_14
                    else -> R.drawable.selector_status_open_1
                }
            }

            else -> R.color.trans
        }
    }

    /**
     * Returns the close-state status icon resource id based on device type.
     */
    fun getCloseIcon(device: Device?): Int {
        if (device == null) {
            return R.color.trans
        }
        val deviceType = device.getDeviceType() ?: return R.color.trans

        // Uses the same type keys and sub-type branches as getOpenIcon, so a new type belongs in
        // both.
        return when (deviceType) {
            "22000000" -> R.drawable.selector_status_open_12

            "22000001",
            "22000005",
            "10000001",
            "10000002" -> R.drawable.selector_status_close_1

            "22000002" -> {
                val type = device.getCmd("type")?.data?.toString()?.toInt()
                when (type) {
                    2 -> R.drawable.selector_status_close_2
                    else -> R.drawable.selector_status_close_1
                }
            }

            "10000000" -> {
                val type = device.getCmd("type")?.data?.toString()?.toInt()
                when (type) {
                    12 -> R.drawable.selector_status_open_12
                    6 -> R.drawable.selector_status_close_6
                    2 -> R.drawable.selector_status_close_2
                    15 -> R.drawable.selector_status_close_15
                    22 -> R.drawable.selector_status_close_22
                    13 -> R.drawable.selector_status_close_13
                    8, 3, 4, 34 -> R.drawable.selector_status_close_8
                    14 -> R.drawable.selector_status_open_14
                    else -> R.drawable.selector_status_close_1
                }
            }

            else -> R.color.trans
        }
    }

    /**
     * Returns Wi-Fi drawable resource id based on RSSI value.
     */
    fun getWifiIconForRssi(rssi: Int): Int {
        // The four branches cover every Int, so this starting value only matters as the result for
        // rssi <= -85.
        var icon = R.drawable.ic_wifi_0
        if (rssi > -55) {
            icon = R.drawable.ic_wifi_3
        } else if (rssi > -70 && rssi <= -55) {
            icon = R.drawable.ic_wifi_2
        } else if (rssi > -85 && rssi <= -70) {
            icon = R.drawable.ic_wifi_1
        } else if (rssi <= -85) {
            icon = R.drawable.ic_wifi_0
        }
        return icon
    }

    /**
     * Returns battery or plug drawable resource id based on the device voltage mode and battery level.
     */
    fun getBatteryIcon(device: Device?): Int {
        val icon: Int

        // voltageMode 1 takes the battery path and 0 the plug path; a missing or other value
        // returns transparent.
        val voltageMode = device?.getCmd("voltageMode")?.data?.toString()?.toInt()
        if (voltageMode != null && 1 == voltageMode) {
            // The !! holds because voltageMode can only be non-null when device is non-null.
            if (!device!!.isOnline()) {
                return R.drawable.ic_battery_offline
            }

            // Type "10000001" reports its level under batteryLevel_B, other types under
            // batteryLevel.
            val level = if (device.getDeviceType() == "10000001") {
                device.getCmd("batteryLevel_B")?.data?.toString()?.toInt()
            } else {
                device?.getCmd("batteryLevel")?.data?.toString()?.toInt()
            }

            // A missing level skips the mapping and reaches the transparent return at the end.
            if (level != null) {
                // e.g. a level of 1200 gives p = 12.0, inside [11.9, 13.2), so ic_battery_100 is
                // chosen.
                val p = level / 100f
                // The fifteen bands tile every p from 6.8 upward without gaps, each icon owning
                // three of them, so only p below 6.8 reaches transparent.
                icon = if (p >= 15.9f || p >= 11.9f && p < 13.2f || p >= 7.9f && p < 8.8f) {
                    R.drawable.ic_battery_100
                } else if (p >= 14.5f && p < 15.9f || p >= 10.9f && p < 11.9f || p >= 7.3f && p < 7.9f) {
                    R.drawable.ic_battery_50
                } else if (p >= 14.2f && p < 14.5f || p >= 10.6f && p < 10.9f || p >= 7.1f && p < 7.3f) {
                    R.drawable.ic_battery_20
                } else if (p >= 14.0f && p < 14.2f || p >= 10.5f && p < 10.6f || p >= 7.0f && p < 7.1f) {
                    R.drawable.ic_battery_10
                } else if (p >= 13.2f && p < 14.0f || p >= 8.8f && p < 10.5f || p >= 6.8f && p < 7.0f) {
                    R.drawable.ic_battery_0
                } else {
                    R.color.trans
                }
                return icon

            }
        } else if (voltageMode != null && voltageMode == 0) {
            // Plug-powered devices show a plug icon, swapped for its offline variant when the
            // device is offline.
            return if (!device!!.isOnline) {
                R.drawable.ic_plug_offline
            } else {
                R.drawable.ic_plug
            }
        }
        return R.color.trans;
    }

    /**
     * Returns the icon resource id for a numeric icon index, or the index itself when it is not numeric.
     */
    public fun getIconResource(context: Context?, iconIndex: String?, type: Int): Any? {
        // Unknown type values use the room array; a null context leaves typedArray null, so a
        // numeric index then returns null.
        val typedArray = context?.resources?.obtainTypedArray(
            when (type) {
                ROOM_TYPE -> R.array.room_icos
                SCENE_TYPE -> R.array.scene_icos
                TIMER_TYPE -> R.array.timer_icos
                DEVICE_TYPE -> R.array.device_icos
                else -> R.array.room_icos
            }
        )
        // A null or empty index means the first entry.
        var index = if (iconIndex == null || TextUtils.isEmpty(iconIndex)) "1" else iconIndex

        // A non-numeric index is returned as is, so callers receive either an Int resource id or
        // the original String.
        if (TextUtils.isDigitsOnly(index)) {
            // Indexes are 1-based: "3" reads position 2, "0" clamps to 0, and a position past the
            // array's end reads entry 0; a digit string beyond Int range makes toInt throw.
            var position = index.toInt() - 1
            if (position < 0) {
                position = 0
            }
            val resId = typedArray?.getResourceId(
                if (position >= typedArray.length()) 0 else position,
                0
            )
            // Recycling releases the typed array, so it must come after getResourceId and the
            // array is not touched again.
            typedArray?.recycle()
            return resId

        } else {
            return index
        }
    }
}
