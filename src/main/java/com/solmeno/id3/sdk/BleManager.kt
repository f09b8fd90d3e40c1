/*
 * Runs one Wi-Fi provisioning request at a time over a BLE GATT link. After a connection the MTU
 * is raised and services are discovered. The first non-standard service with a writable
 * characteristic is then chosen and its notify characteristic enabled, and only then is the link
 * reported as connected. A request is turned into JSON, split into MTU-sized chunks in
 * pendingChunks, and written one chunk per write callback, while reply fragments collect in
 * received until they parse. A two-minute timeout, the running flag and finish close each request,
 * and the outcome is posted to the main thread.
 */
package com.solmeno.id3.sdk

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.solmeno.id3.sdk.data.LanApRequest
import com.solmeno.id3.sdk.data.LanApResponse
import com.solmeno.id3.sdk.data.LanData
import com.solmeno.id3.sdk.data.LanWIFISetRequest
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.sdk.utils.JSONUtils
import java.util.ArrayDeque
import java.util.UUID
import timber.log.Timber

/**
 * Wi-Fi provisioning over Bluetooth LE: the BLE counterpart of UdpManager's SoftAP path. It scans,
 * connects to the chosen device, and writes the same JSON requests (CONFIG_REQ, WIFI_SET) to the
 * device's writable characteristic; the device answers (CONFIG_ACK, WIFI_ACK) through a
 * notification. Results reach the SDKListener on the main thread with UdpManager's error codes.
 */
@SuppressLint("MissingPermission")
class BleManager private constructor() {

    companion object {
        private const val TAG = "ID3SDK-BLE"
        /**
         * 120 * 1000 = 120000 ms, so timeoutTask reports failure two minutes after start if
         * nothing has finished the request.
         */
        private const val TIMEOUT_MS = 120 * 1000L
        /**
         * The MTU asked for after connecting; if granted, each write carries 247 - 3 = 244 bytes,
         * the 3 being the ATT write header.
         */
        private const val MTU = 247
        /**
         * Client Characteristic Configuration descriptor, which must be written before the device
         * sends notifications or indications.
         */
        private val CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        // Generic Access and Generic Attribute, which every device has and which carry no provisioning.
        private val STANDARD_SERVICES = setOf(
            UUID.fromString("00001800-0000-1000-8000-00805f9b34fb"),
            UUID.fromString("00001801-0000-1000-8000-00805f9b34fb"),
        )

        /**
         * One shared instance, so every caller in the process shares one connection and one
         * running request.
         */
        private val INSTANCE = BleManager()

        fun getInstance(): BleManager = INSTANCE
    }

    /**
     * Set by init; while it is null, adapter() yields null and scanning is skipped.
     */
    private var context: Context? = null
    private var sdkListener: SDKListener? = null
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * The current connection: connect replaces it, and a disconnect of this same object clears it.
     */
    private var gatt: BluetoothGatt? = null
    /**
     * Set by service discovery; start refuses to send while it is null.
     */
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Bytes per write, 20 until a successful MTU exchange sets it to mtu - 3.
     */
    private var chunkSize = 20
    /**
     * Chunks still to write, locked because start fills it on the caller's thread and writeNext
     * drains it from the GATT callback.
     */
    private val pendingChunks = ArrayDeque<ByteArray>()
    /**
     * Reply text joined from notifications, emptied at start and after each message that parses.
     */
    private val received = StringBuilder()

    // Which request is running: it decides the listener call and the error codes.
    private var apConfig = false
    /**
     * True from a sent request until finish or stopTimer; new requests are refused while it is
     * true, and replies are ignored while it is false.
     */
    private var running = false

    /**
     * Posted by start on the main looper; stopTimer removes it, so it fires only when no reply or
     * failure ended the request first.
     */
    private val timeoutTask = Runnable {
        Timber.tag(TAG).i(if (apConfig) "AP Config Timeout!" else "Wifi update Timeout!")
        finish(false, ApiException.error(if (apConfig) "30103" else "30112", null), null, null)
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Results are passed on unfiltered, so one device is reported again for each
            // advertisement it sends.
            uiHandler.post { sdkListener?.didBluetoothDeviceDataReceive(result) }
        }

        override fun onScanFailed(errorCode: Int) {
            // A failed scan is only logged; the listener hears nothing.
            Timber.tag(TAG).e("scan failed, error %d", errorCode)
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val connected = newState == BluetoothProfile.STATE_CONNECTED
            if (connected) {
                // A larger MTU lets most requests go in one write; services are discovered after.
                if (!gatt.requestMtu(MTU)) gatt.discoverServices()
            } else {
                // The client is released, but the fields are cleared only when the callback
                // belongs to the current connection, so an older connection from an earlier
                // connect leaves a newer one alone.
                gatt.close()
                if (this@BleManager.gatt == gatt) {
                    this@BleManager.gatt = null
                    writeCharacteristic = null
                }
            }
            Timber.tag(TAG).i("connection state: %b", connected)
            // The connected state is reported once the device is ready to take a request.
            if (!connected) uiHandler.post { sdkListener?.didBleConnectionStateChanged(false) }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // Reached when the CCC write from enableNotification completes; status is not read, so
            // the link is reported ready whatever it is.
            uiHandler.post { sdkListener?.didBleConnectionStateChanged(true) }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            // With success, an mtu of 247 gives chunkSize 244; otherwise the old size stays, and
            // discovery runs in both cases.
            if (status == BluetoothGatt.GATT_SUCCESS) chunkSize = mtu - 3
            gatt.discoverServices()
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // Takes the first service, in the order the stack lists them, that holds a writable
            // characteristic; replies come through the first notify or indicate characteristic of
            // that same service.
            for (service in gatt.services) {
                if (service.uuid in STANDARD_SERVICES) continue
                val write = service.characteristics.firstOrNull {
                    it.properties and (BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                } ?: continue
                writeCharacteristic = write
                service.characteristics.firstOrNull {
                    it.properties and (BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
                }.let { notify ->
                    if (notify != null) enableNotification(gatt, notify)
                    // With no notify characteristic, or one without a CCC descriptor, no
                    // descriptor write takes place, so onDescriptorWrite never comes and readiness
                    // is reported here instead.
                    if (notify?.getDescriptor(CCC_DESCRIPTOR) == null) uiHandler.post { sdkListener?.didBleConnectionStateChanged(true) }
                }
                return
            }
            // With no writable characteristic the link is never reported as connected, and start
            // fails with the not-connected code.
            Timber.tag(TAG).e("no writable characteristic found")
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // Each completed write sends the next chunk, whatever its status; an empty queue ends
            // the chain.
            writeNext()
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // The characteristic's bytes are decoded as UTF-8 and appended by receive.
            characteristic.value?.let { receive(String(it, Charsets.UTF_8)) }
        }
    }

    fun init(application: Application) {
        context = application
    }

    fun setSDKListener(listener: SDKListener?) {
        sdkListener = listener
    }

    /**
     * Null when init was not called or the system offers no Bluetooth service.
     */
    private fun adapter(): BluetoothAdapter? =
        (context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    /**
     * Every advertisement seen goes to didBluetoothDeviceDataReceive until stopScan.
     */
    fun scanDevice() {
        val scanner = adapter()?.bluetoothLeScanner
        if (scanner == null) {
            Timber.tag(TAG).e("bluetooth is off or missing")
            return
        }
        // No filters or settings, so every nearby advertiser is reported.
        scanner.startScan(scanCallback)
    }

    fun stopScan() {
        adapter()?.bluetoothLeScanner?.stopScan(scanCallback)
    }

    fun connect(device: BluetoothDevice) {
        gatt?.close()
        writeCharacteristic = null
        // autoConnect false asks for a direct connection to this device; writeCharacteristic stays
        // null until discovery sets it.
        gatt = device.connectGatt(context, false, gattCallback)
    }

    /**
     * Cancels the running request's timeout; a reply that comes later is not reported.
     */
    fun stopTimer() {
        uiHandler.removeCallbacks(timeoutTask)
        synchronized(pendingChunks) { pendingChunks.clear() }
        running = false
    }

    /**
     * WIFI_SET, as UdpManager.deviceWifiSet builds it.
     */
    fun deviceWifiSetByBlue(ssid: String?, password: String?, deviceCode: String?, deviceType: String?) {
        // A second request while one runs is refused at once, and this listener call is made on
        // the caller's thread rather than posted.
        if (running) {
            sdkListener?.didDeviceWifiSetResult(false, ApiException.error("30111", null), null, null)
            return
        }
        val request = LanWIFISetRequest()
        request.msgType = "WIFI_SET"
        request.WIFI = wifi(ssid, password)
        request.deviceType = deviceType
        start(false, JSONUtils.toJson(request))
    }

    /**
     * CONFIG_REQ, as UdpManager.deviceApNet builds it, with apType as its netMode.
     */
    fun deviceApNetByBlue(accessToken: String, ssid: String?, password: String?, deviceType: String?, apType: Int) {
        if (running) {
            sdkListener?.didDeviceApConfigResult(false, ApiException.error("30102", null), null, null)
            return
        }
        start(true, JSONUtils.toJson(apRequest(accessToken, ssid, password, deviceType, apType)))
    }

    /**
     * CONFIG_REQ with apType as its netMode and a clientMsg of mode and the bothway key codes (null
     * when none), as UdpManager.deviceApNet sends type and key.
     */
    fun deviceApNetCodeByBlue(accessToken: String, ssid: String?, password: String?, deviceType: String?, apType: Int, mode: Int, code: Array<String>?) {
        if (running) {
            sdkListener?.didDeviceApConfigResult(false, ApiException.error("30102", null), null, null)
            return
        }
        val request = apRequest(accessToken, ssid, password, deviceType, apType)
        val clientMsg = LanApRequest.ClientMsg()
        clientMsg.type = mode
        clientMsg.bothwayKey = code
        request.clientMsg = clientMsg
        start(true, JSONUtils.toJson(request))
    }

    private fun wifi(ssid: String?, password: String?): LanApRequest.Wifi {
        val wifi = LanApRequest.Wifi()
        wifi.ssid = ssid
        wifi.password = password
        return wifi
    }

    private fun apRequest(accessToken: String, ssid: String?, password: String?, deviceType: String?, netMode: Int): LanApRequest {
        val request = LanApRequest()
        request.msgType = "CONFIG_REQ"
        request.userAccessToken = accessToken
        // Uses DEVICE_KEY when it is set, or else the first 16 characters of the token; a token
        // shorter than 16 characters makes substring throw.
        request.KEY = if (!TextUtils.isEmpty(SDKConfig.DEVICE_KEY)) SDKConfig.DEVICE_KEY else accessToken.substring(0, 16)
        request.WIFI = wifi(ssid, password)
        request.deviceType = deviceType
        request.timeZone = com.solmeno.id3.sdk.utils.Utils.getCurrentTimeZone()
        request.domainName = SDKConfig.DOMAIN_DEVICE
        request.netMode = netMode
        return request
    }

    private fun start(apConfig: Boolean, json: String) {
        this.apConfig = apConfig
        // Copied into locals so that the null checks hold for the rest of the method.
        val gatt = gatt
        val characteristic = writeCharacteristic
        if (gatt == null || characteristic == null) {
            Timber.tag(TAG).e("not connected to a device")
            // With no link, finish reports failure using the request's send-failure code.
            failWith(if (apConfig) "30101" else "30113")
            return
        }
        running = true
        synchronized(received) { received.setLength(0) }
        val bytes = json.toByteArray(Charsets.UTF_8)
        // Example: a 500-byte request with chunkSize 244 becomes chunks of 244, 244 and 12 bytes;
        // with 20 it becomes 25 chunks.
        synchronized(pendingChunks) {
            pendingChunks.clear()
            var i = 0
            while (i < bytes.size) {
                pendingChunks.add(bytes.copyOfRange(i, minOf(i + chunkSize, bytes.size)))
                i += chunkSize
            }
        }
        // The timeout counts from here, covering both the writes and the reply.
        uiHandler.postDelayed(timeoutTask, TIMEOUT_MS)
        Timber.tag(TAG).i("send %s, %d bytes", if (apConfig) "CONFIG_REQ" else "WIFI_SET", bytes.size)
        // Starts the write chain, which onCharacteristicWrite continues.
        writeNext()
    }

    /**
     * Writes the next chunk; the write callback calls this again until none is left.
     */
    @Suppress("DEPRECATION")
    private fun writeNext() {
        // An empty queue ends the chain; a lost connection or characteristic returns quietly and
        // leaves the timeout to report failure.
        val chunk = synchronized(pendingChunks) { pendingChunks.poll() } ?: return
        val gatt = gatt ?: return
        val characteristic = writeCharacteristic ?: return
        characteristic.value = chunk
        // A false return means the write was not queued, so the request fails with the
        // send-failure code.
        if (!gatt.writeCharacteristic(characteristic)) {
            Timber.tag(TAG).e("write failed")
            failWith(if (apConfig) "30101" else "30113")
        }
    }

    @Suppress("DEPRECATION")
    private fun enableNotification(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        // This only enables local delivery; the device starts sending once the CCC descriptor is
        // written below.
        gatt.setCharacteristicNotification(characteristic, true)
        val descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR) ?: return
        // Notify is chosen when the characteristic offers it, and indicate otherwise.
        descriptor.value = if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0)
            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE else BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
        gatt.writeDescriptor(descriptor)
    }

    /**
     * A reply may come in several notifications; the text is kept until it reads as one message.
     */
    private fun receive(part: String) {
        val text = synchronized(received) {
            received.append(part)
            received.toString()
        }
        // When the text so far does not parse, it is kept, and the next notification is appended
        // to it.
        val lanData = JSONUtils.fromJson(text, LanData::class.java) ?: return
        synchronized(received) { received.setLength(0) }
        Timber.tag(TAG).i("receive %s", lanData.msgType)
        // Either ACK type ends the running request, whichever kind it is; other message types, and
        // any reply after finish, are dropped.
        if (!running || ("CONFIG_ACK" != lanData.msgType && "WIFI_ACK" != lanData.msgType)) return
        val response = JSONUtils.fromJson(text, LanApResponse::class.java)
        // ret 1 is success with the device's mac and type; ret -1 gives 30110; any other ret, or a
        // response that did not parse, gives the send-failure code.
        when {
            response?.ret == 1 -> finish(true, null, response.device?.mac, response.device?.type)
            response?.ret == -1 -> failWith("30110")
            else -> failWith(if (apConfig) "30101" else "30113")
        }
    }

    private fun failWith(code: String) {
        finish(false, ApiException.error(code, null), null, null)
    }

    private fun finish(result: Boolean, exception: ApiException?, mac: String?, deviceType: String?) {
        // Read now so the posted block calls the listener for this request, even if a new start
        // changes apConfig before the post runs.
        val apConfig = apConfig
        // Clears the timeout, the queue and the running flag, so a later reply or timeout is not
        // reported for this request.
        stopTimer()
        uiHandler.post {
            if (apConfig) {
                sdkListener?.didDeviceApConfigResult(result, exception, mac, deviceType)
            } else {
                sdkListener?.didDeviceWifiSetResult(result, exception, mac, deviceType)
            }
        }
    }
}
