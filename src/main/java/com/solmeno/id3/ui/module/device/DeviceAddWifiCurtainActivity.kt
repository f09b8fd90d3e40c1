/*
 * Guides the user through adding a Wi-Fi curtain in five steps: pick a scanned Wi-Fi network,
 * enter its password, follow two instruction pages, then wait for pairing. The xmlModel's step,
 * scanning and connecting flags are the shared state; showStep reads them to fill the bound view,
 * and onNextStep, onBackPressed, onResume and onRetry move between steps. Step 4 sends the user to
 * system Wi-Fi settings. When focus returns on a matching device network, startWifiSetup asks the
 * SDK for AP configuration and starts a 60 second countdown. The SDK callbacks then bind the
 * device to the current home and show success or failure.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeviceAddWifiCurtainBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel
import com.solmeno.id3.ui.module.hub.HubAddActivity
import com.solmeno.id3.ui.module.hub.xmlmodel.WifiItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import pl.droidsonroids.gif.GifDrawable
import pub.devrel.easypermissions.EasyPermissions
import unnamed.ColorUtils
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils
import unnamed.ToastUtils
import java.io.Serializable
import kotlin.math.abs

/**
 * Subclasses can change the flow through open members such as isWifiSetupSkipped, checkDeviceType,
 * startWifiSetup, showStep, cancelApConfig and loadWifiScanResults.
 */
open class DeviceAddWifiCurtainActivity : BaseSingleRecyclerViewActivity<ActivityDeviceAddWifiCurtainBinding>(), EasyPermissions.PermissionCallbacks {
    override fun getLayoutId(): Int = R.layout.activity_device_add_wifi_curtain

    override fun getLayoutId4(): Int = R.layout.item_wifi

    override fun getRecyclerView(): RecyclerView = binding!!.deviceList

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    /**
     * Reminder dialog from onWindowFocusChanged, kept so it is reused rather than stacked, and
     * dismissed again in onResume.
     */
    private var dialog: CustomDialog? = null
    /**
     * MAC reported by the SDK callbacks; it is used to bind the device and to look it up with
     * id3Sdk.getDevice before opening its settings.
     */
    var mac: String? = null
    private var deviceType: String? = null

    private var wifiManager: WifiManager? = null
    /**
     * Tracks whether scanReceiver is registered, so stopScan and onDestroy unregister it only when
     * it is, since unregistering an unregistered receiver throws IllegalArgumentException.
     */
    private var receiverRegistered = false
    private var scanAnimation: RotateAnimation? = null
    /**
     * Created in onViewsReady, started when step 5 enters its in-progress state, and cancelled on
     * success, failure or retry.
     */
    var countDownTimer: CountDownTimer? = null

    var selectedSsid: String? = ""
    /**
     * SSID recorded when focus last came back; onWindowFocusChanged compares it with the current
     * SSID so it reacts only after the network changed.
     */
    private var lastWifiSsid: String? = ""
    val xmlModel: DeviceAddWifiXmlModel by lazy { DeviceAddWifiXmlModel() }

    /**
     * Filtered and sorted scan list shown by the adapter; throughout the flow, an empty list means
     * step 1 is skipped.
     */
    val scanResults: ArrayList<ScanResult> = ArrayList()
    /**
     * Lazy so the same instance is registered and unregistered; on a results broadcast it ends the
     * scan UI and reloads the list.
     */
    val scanReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(c: Context?, intent: Intent?) {
                when (intent?.action) {
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                        stopScan()
                        // Load scan results here
                        this@DeviceAddWifiCurtainActivity.loadWifiScanResults()
                    }
                }
            }
        }
    }

    /**
     * A subclass returns true to stop openDeviceSettingsIfAllowed from moving on to device
     * settings after pairing.
     */
    open val isWifiSetupSkipped: Boolean
        get() = false

    // Returns true when the connected device AP belongs to another device type and a dialog was shown
    open fun checkDeviceType(): Boolean {
        // Only called after onWindowFocusChanged has checked that the SSID splits into exactly
        // three parts on "_", so index 2 exists.
        val curentWifiSSID = id3Sdk.curentWifiSSID
        val sortArray = curentWifiSSID!!.split("_")
        // A third part of "22000000", the code getDeviceTypeName maps to the curtain name, means
        // the network belongs to the expected device, so no dialog is shown.
        if (sortArray.size == 3 && sortArray[2] == "22000000") return false
        // Set by either button, so the dismiss listener does not start setup a second time after a
        // choice.
        var isClick = false
        val deviceType = sortArray[2]
        val name = getDeviceTypeName(this@DeviceAddWifiCurtainActivity, deviceType)
        val msg = getString(R.string.dialog_message_check_device_type, getString(R.string.wifiCurtain), name)
        // The first choice opens the add screen for the detected type and closes this one. The
        // second choice, or dismissing without a choice, continues setup here.
        CustomDialog.showTwoChoice(this@DeviceAddWifiCurtainActivity,
                getString(R.string.reminder), msg,
                { dialog, which ->
                    isClick = true
                    openAddActivityForType(deviceType)
                    finish()
                }
        ) { dialog, which ->
            isClick = true
            startWifiSetup()
        }
                .setOnDismissListener {
                    if (!isClick) {
                        startWifiSetup()
                    }
                }
        return true
    }

    override fun onViewsReady() {
        super.onViewsReady()
        // Sixty second countdown ticking each second. onTick shows whole seconds left, e.g. 42700
        // ms left shows "42". On expiry it stops AP configuration and asks for the failure page.
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                xmlModel.pairingInfo.set("${millisUntilFinished / 1000}")
            }

            override fun onFinish() {
                xmlModel.pairingInfo.set("0")
                cancelApConfig()
                showConnectFailure()
            }
        }
    }

    override fun initViews() {
        // Both start as the current SSID, so a focus change only counts once the network differs
        // from the one at start.
        selectedSsid = id3Sdk.curentWifiSSID
        lastWifiSsid = id3Sdk.curentWifiSSID
    }

    open fun openDeviceSettingsIfAllowed() {
        if (isWifiSetupSkipped) return
        openDeviceSettings()
    }

    override fun setupListeners() {
        // The layout's connect, next, rescan and try-again buttons reach the step logic through
        // these listeners; the model is bound after all of them are set.
        xmlModel.connectClick = View.OnClickListener { startWifiSetup() }
        xmlModel.nextClick = View.OnClickListener { onNextStep() }
        xmlModel.rescaneClick = View.OnClickListener { startWifiScan() }
        xmlModel.tryAgainClick = View.OnClickListener { onRetry() }
        binding?.model = xmlModel
    }

    open fun startWifiSetup() {
        getCurrentFocus()?.let(ToastUtils::hideKeyboard)
        val title=xmlModel.title.get()
        // title holds the entered Wi-Fi password, as onNextStep step 2 checks it as one. If it is
        // empty, the user must confirm before pairing starts.
        if(title.isNullOrEmpty()){
                CustomDialog.showConfirmWithCancel(this, getString(R.string.dialog_title_reminder),
                        getString(R.string.dialog_message_wifi_password_null)) { dialog, which ->
                    xmlModel.scanning.set(true)
                    xmlModel.connecting.set(false)
                    showStep(5)
                    id3Sdk.doRequestDeviceApConfig(xmlModel.deviceName.get(), xmlModel.title.get(), "22000000")
                }
        }else{
            xmlModel.scanning.set(true)
            xmlModel.connecting.set(false)
            showStep(5)
            id3Sdk.doRequestDeviceApConfig(xmlModel.deviceName.get(), xmlModel.title.get(), "22000000")
        }
    }

    /**
     * On success with a non-empty MAC, the device is bound to the current home before success is
     * shown; a success without a MAC is handled as a failure.
     */
    override fun didDeviceApConfigResult(result: Boolean, resultCode: ApiException?, mac: String?, deviceType: String?) {
        if (result) {
            if (!TextUtils.isEmpty(mac)) {
                this.mac = mac
                this.deviceType = deviceType
                bindDeviceToHome()
            } else {
                showConnectFailure()
            }
        } else {
            showConnectFailure()
        }
    }

    /**
     * Unlike the AP result, this path shows success at once, without binding to the home.
     */
    override fun didDeviceWifiSetResult(result: Boolean, resultCode: ApiException?, mac: String?, deviceType: String?) {
        if (result) {
            this.mac = mac
            this.deviceType = deviceType
            showConnectSuccess()
        } else {
            showConnectFailure()
        }
    }

    private fun bindDeviceToHome() {
        // Both outcomes of the bind request lead to the success page; the subscription goes to
        // trackRequest.
        val subscribe = id3Sdk.doRequestBindDeviceToHome(id3Sdk.currentHome?.code, this.mac, this.deviceType)
                .success {
                    showConnectSuccess()
                }
                .error {
                    showConnectSuccess()
                }
        trackRequest(subscribe)
    }

    // failure shows the connection failed page while on the last step
    private fun showConnectFailure() {
        // A set connecting flag means the failure state is already shown. The guard makes repeated
        // failures, such as timer expiry plus an SDK callback, act once, and it ignores failures
        // after step 5 is left.
        if (!xmlModel.connecting.get() && xmlModel.step.get() == 5) {
            xmlModel.scanning.set(false)
            xmlModel.connecting.set(true)
            showStep(5)
        }
    }

    // success shows the connection complete page
    private fun showConnectSuccess() {
        // Clearing both flags selects the success branch of showStep(5), which stops the spinner
        // and cancels the countdown.
        xmlModel.scanning.set(false)
        xmlModel.connecting.set(false)
        showStep(5)
    }

    private fun onNextStep() {
        getCurrentFocus()?.let(ToastUtils::hideKeyboard)
        // The failure page leaves connecting set, so its next button closes the screen.
        if (xmlModel.connecting.get()) {
            finish()
        } else {
            when (xmlModel.step.get()) {
                1 -> {
                    // With no scanned networks, step 2 is skipped: 1 + 2 = 3.
                    if (scanResults.size == 0) {
                        showStep(xmlModel.step.get() + 2)
                    } else {
                        showStep(xmlModel.step.get() + 1)
                    }
                }

                2 -> {
                    val password = xmlModel.title.get()
                    // A null password advances directly. An empty one, or one with a leading or
                    // trailing space, needs confirmation, and only Yes advances; the return stops
                    // the step from moving before the answer.
                    if (password != null && password.isEmpty()) {
                        CustomDialog.showConfirm(this, getString(R.string.reminder),
                                getString(R.string.dialog_message_password_empty), getString(R.string.yes),
                                { dialog, which -> showStep(xmlModel.step.get() + 1) },
                                getString(R.string.no), { dialog, which -> })
                        return
                    }
                    if (password != null && ToastUtils.hasLeadingOrTrailingSpace(password)) {
                        CustomDialog.showConfirm(this, getString(R.string.reminder),
                                getString(R.string.dialog_message_password_first_last_space), getString(R.string.yes),
                                { dialog, which -> showStep(xmlModel.step.get() + 1) },
                                getString(R.string.no), { dialog, which -> })
                        return
                    }
                    showStep(xmlModel.step.get() + 1)
                }

                3 -> {
                    showStep(xmlModel.step.get() + 1)
                }

                4 -> {
                    // Step 4 only opens system Wi-Fi settings; the move to pairing comes from
                    // onWindowFocusChanged when the user returns.
                    ToastUtils.openWifiSettings(this)
                }

                5 -> {
                    // Leaves for device settings only once the in-progress state has ended and the
                    // SDK knows a device for mac.
                    if (!xmlModel.scanning.get()) {
                        // When the device is found bound
                            if (id3Sdk.getDevice(mac) != null) {
                                openDeviceSettingsIfAllowed()
                            }
                    }
                }
            }
        }
    }

    open fun showStep(step: Int) {

        // Back is shown on every step except 5, which hides it again below.
        setBackVisible(true)
        xmlModel.step.set(step)
        // ssid holds the step label, not a network name.
        xmlModel.ssid.set(getString(R.string.stepFormat, step))

        when (step) {
            // Step 1 clears the password and device name fields and both flags, so a retry starts
            // clean.
            1 -> {
                xmlModel.connected.set(false)
                xmlModel.password.set(getString(R.string.add_device_step3_title))
                xmlModel.hint.set("")
                xmlModel.selectedWifi.set(getString(R.string.rescan))
                xmlModel.tip.set(null)
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                xmlModel.title.set("")
                xmlModel.deviceName.set("")
            }

            2 -> {
                xmlModel.connected.set(false)
                xmlModel.password.set( getString(R.string.enter_wifi_network_password))
                // deviceName carries the selected SSID that startWifiSetup later sends.
                xmlModel.deviceName.set(selectedSsid)
                xmlModel.selectedWifi.set(getString(R.string.connect))
                // With an empty scan list step 1 is skipped, so the label counts one lower, e.g.
                // step 2 shows as step 1; steps 3 to 5 do the same.
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }

            3 -> {
                xmlModel.connected.set(false)
                xmlModel.password.set(getString(R.string.add_wifi_curtain_step01_title))
                xmlModel.hint.set(getString(R.string.add_wifi_curtain_step01_des))
                xmlModel.tip.set(GifDrawable.createFromResource(resources, R.drawable.gif_wifi_curtain))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }

            4 -> {
                // A null result from isWifiEnabled is treated as false.
                xmlModel.connected.set(ToastUtils.isWifiEnabled()?:false)
                xmlModel.password.set(getString(R.string.add_wifi_curtain_step02_title))
                xmlModel.hint.set(getString(R.string.add_wifi_curtain_step02_des))
                xmlModel.tip.set(GifDrawable.createFromResource(resources, R.drawable.gif_wifi_set))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }

            5 -> {
                // error, success, connecting
                xmlModel.connected.set(false)
                setBackVisible(false)
                if (xmlModel.connecting.get()) {
                    // Failed to connect
                    xmlModel.password.set(getString(R.string.add_wifi_curtain_step04_title_error))
                    xmlModel.hint.set(getString(R.string.add_wifi_curtain_step04_des_error))
                    val errorDrawable = ColorUtils.getDrawable(this@DeviceAddWifiCurtainActivity, R.drawable.ic_connect_fail)
                    xmlModel.tip.set(errorDrawable)
                    binding?.statusIcon?.clearAnimation()
                    countDownTimer?.cancel()
                } else if (xmlModel.scanning.get()) {
                    // Connecting
                    xmlModel.password.set(getString(R.string.add_wifi_curtain_step04_title_progress))
                    xmlModel.hint.set(getString(R.string.add_wifi_curtain_step04_des_progress))
                    xmlModel.tip.set(null)
                    // The spinner turns once about its centre every 2000 ms and repeats without
                    // end until clearAnimation runs in the failure or success branch or in
                    // onDestroy.
                    val animation: Animation = RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    animation.interpolator = LinearInterpolator()
                    animation.repeatCount = Animation.INFINITE
                    animation.duration = 2000
                    binding?.statusIcon?.setAnimation(animation)
                    binding?.statusIcon?.animate()
                    // Each time the progress page is entered, the countdown restarts from 60
                    // seconds.
                    countDownTimer?.start()
                } else {
                    // Connection successful
                    xmlModel.password.set(getString(R.string.add_wifi_curtain_step04_title_success))
                    xmlModel.hint.set(getString(R.string.add_wifi_curtain_step04_des_success))
                    val drawable = ColorUtils.getDrawable(this@DeviceAddWifiCurtainActivity, R.drawable.ic_connect_success)
                    xmlModel.tip.set(drawable)
                    binding?.statusIcon?.clearAnimation()
                    countDownTimer?.cancel()
                }
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
        }

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // On a touch down, hides the keyboard when ToastUtils.shouldHideKeyboard agrees for the
        // focused view, then dispatches as usual.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN && ToastUtils.shouldHideKeyboard(currentFocus, ev)) {
            currentFocus?.let(ToastUtils::hideKeyboard)
        }
        return super.dispatchTouchEvent(ev)
    }

    fun onScanItemSelected(item: Any?) {
        // Items that are not a ScanResult still advance the step but leave selectedSsid unchanged.
        // From step 1 with results, this opens step 2 with the chosen SSID.
        if(item is ScanResult){
            selectedSsid = item.SSID
            stopScan()
        }
        onNextStep()
    }

    fun startWifiScan() {
        // wifiManager is set by loadWifiScanResults in onStart; while it is null no scan starts,
        // but the UI still shows scanning.
        wifiManager?.startScan()
        // Register BroadcastReceiver
        val filter = IntentFilter()
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // The receiver is registered on every call; stopScan unregisters it when results arrive.
        registerReceiver(scanReceiver, filter)
        receiverRegistered = true
        xmlModel.enabled.set(false)
        xmlModel.selectedWifi.set("")
        // The animation is built once and reused: -360 to 360 degrees in 2000 ms, repeated 1000
        // times, and cleared by stopScan.
        if (scanAnimation == null) {
            scanAnimation = RotateAnimation(-360f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            scanAnimation!!.interpolator = LinearInterpolator()
            scanAnimation!!.duration = 2000
            scanAnimation!!.repeatCount = 1000
        }
        binding?.backIcon?.setAnimation(scanAnimation)
        binding?.backIcon?.animate()
    }

    fun stopScan() {
        if (receiverRegistered) {
            unregisterReceiver(scanReceiver)
            receiverRegistered = false
        }

        // Restores the rescan label and re-enables the button that startWifiScan disabled.
        xmlModel.selectedWifi.set(getString(R.string.rescan))
        xmlModel.enabled.set(true)
        binding?.backIcon?.clearAnimation()
    }

    open fun cancelApConfig() {
        id3Sdk.stopDeviceApConfig()
    }

    fun onRetry() {
        // Cancels the countdown, then runs its onFinish directly, so AP configuration stops as it
        // would on timeout; showConnectFailure does nothing if failure is already shown. Then
        // returns to step 2 when the list is empty, otherwise step 1.
        countDownTimer?.cancel()
        countDownTimer?.onFinish()
        if (scanResults.size == 0) {
            showStep(2)
        } else {
            showStep(1)
        }
    }

    override fun onBackPressed() {
        // Back does nothing on step 5, the pairing page.
        if (xmlModel.step.get() == 5) {
            return
        }
        if (xmlModel.step.get() > 1) {
            xmlModel.scanning.set(false)
            xmlModel.connecting.set(false)
            // From step 3, back goes to step 2 when the list is empty, otherwise straight to step
            // 1.
            if (xmlModel.step.get() == 3) {
                if (scanResults.size == 0) {
                    showStep(2)
                } else {
                    showStep(1)
                }
            } else if (xmlModel.step.get() == 2 && scanResults.size == 0) {
                super.onBackPressed()
            } else {
                showStep(xmlModel.step.get() - 1)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver if a scan was still waiting for results.
        if (receiverRegistered) {
            unregisterReceiver(scanReceiver)
        }
        if (xmlModel.scanning.get()) {
            binding?.statusIcon?.clearAnimation()
        }
    }

    /**
     * Open the setup page for the bound device
     */
    fun openDeviceSettings() {
            // Passes the SDK's device for mac and the Room extra received at launch, then closes
            // this screen.
            DeviceSettingActivity.startForAdd(this, id3Sdk.getDevice(mac), intent.getSerializableExtra("object") as Room?)
            finish()
    }

    /**
     * Both permission outcomes continue to device settings.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        openDeviceSettings()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        openDeviceSettings()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results so that EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        val curentWifiSSID = id3Sdk.curentWifiSSID
        // Hides the reminder on return; onWindowFocusChanged shows it again if it is still needed.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
        // && binds tighter than ||, so this runs on step 1, or on step 2 when the list is empty,
        // i.e. whichever page comes first.
        if (xmlModel.step.get() == 1 || xmlModel.step.get() == 2 && scanResults.size == 0) {
            selectedSsid = curentWifiSSID
            lastWifiSsid = curentWifiSSID
            val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = manager.activeNetworkInfo
            // Warns when there is no active network or the active one is not Wi-Fi.
            if (activeNetworkInfo == null || ConnectivityManager.TYPE_WIFI != activeNetworkInfo.type) {
                CustomDialog.showReminder(this,  getString(R.string.dialog_message_softap_wifi_tip))
            }

            // An empty list starts at step 2; otherwise step 1 lists the networks.
            if (scanResults.size == 0) {
                showStep(2)
            } else {
                showStep(1)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs before onResume, so the list is loaded before onResume picks step 1 or 2.
        loadWifiScanResults()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // changeWifi is true when the SSID is unchanged, so the block runs only on step 4
            // after the network changed.
            val changeWifi = lastWifiSsid.equals(id3Sdk.curentWifiSSID)
            if (xmlModel.step.get() == 4 && !changeWifi) {
                val curentWifiSSID = id3Sdk.curentWifiSSID
                // A non-empty SSID that starts with "Conn" and splits into three parts on "_"
                // counts as a device network.
                if (!curentWifiSSID.isNullOrEmpty() && curentWifiSSID.startsWith("Conn")
                        && curentWifiSSID.split("_").size == 3) {
                    if (dialog != null) {
                        if (dialog!!.isShowing) {
                            dialog!!.dismiss()
                        }
                    }
                    // True means checkDeviceType showed a dialog, which now decides the next
                    // action.
                    if (checkDeviceType()) {
                        return
                    }
                    startWifiSetup()
                } else {
                    // Any other network is recorded and the reminder is shown, created once and
                    // reused after that.
                    lastWifiSsid = curentWifiSSID
                    if (dialog != null) {
                        if (!dialog!!.isShowing) {
                            dialog!!.show()
                        }
                    } else {
                        dialog = CustomDialog.showReminder(this,  getString(R.string.dialog_message_softap_wifi))
                    }
                }
            }
        }
    }

    fun getDeviceTypeName(context: Context?, deviceType: String): String? {
        // Maps a type code to its display string; unknown codes or a null context give null.
        if ("22000000" == deviceType) {
            return context?.getString(R.string.wifiCurtain)
        } else if ("22000005" == deviceType) {
            return context?.getString(R.string.wifiReceiver)
        } else if ("22000002" == deviceType) {
            return context?.getString(R.string.wifi_tubular_motor)
        } else if ("02000001" == deviceType) {
            return context?.getString(R.string.hub)
        }
        return null
    }

    fun openAddActivityForType(deviceType: String) {
        // Starts the add screen that matches the code; for any other code nothing is started.
        if ("02000001" == deviceType) {
            HubAddActivity.start(this)
        } else if ("22000000" == deviceType) {
            startWithRoom(this,intent.getSerializableExtra("object") as Room?)
        } else if ("22000005" == deviceType) {
            DeviceAddWifiModuleActivity.startWithRoom(this,intent.getSerializableExtra("object") as Room?)
        } else if ("22000002" == deviceType) {
            DeviceAddWifiTubularMotorActivity.startWithRoom(this,intent.getSerializableExtra("object") as Room?)
        }
    }

    /**
     * Each row shows the network's SSID and an icon chosen from its signal level; tapping the row
     * selects it.
     */
    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val model = WifiItemXmlModel()
        if(item is ScanResult) {
            model.text.set(item.SSID)
            model.detail.set(ColorUtils.getDrawable(this, DeviceIconMapper.getWifiIconForRssi(item.level)))
        }
        model.itemClick = View.OnClickListener { onScanItemSelected(item) }
        return model
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, DeviceAddWifiCurtainActivity::class.java))
        }

        fun startWithRoom(activity: Activity, room: Room?) {
            val intent = Intent(activity, DeviceAddWifiCurtainActivity::class.java)
            // The Room is stored under "object" as Serializable or Parcelable; a null room adds no
            // extra.
            val extra: Any? = room
            when (extra) {
                is Serializable -> intent.putExtra("object", extra)
                is Parcelable -> intent.putExtra("object", extra)
            }
            activity.startActivity(intent)
        }
    }

    open fun loadWifiScanResults() {
        // Also sets wifiManager, which startWifiScan needs.
        wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        scanResults.clear()

        // Reads the latest results WifiManager holds; fresh ones arrive later through
        // scanReceiver.
        val results: List<ScanResult> = wifiManager!!.scanResults
        // Drops networks with an empty SSID and any with a frequency in 4901..5899 MHz, the 5 GHz
        // Wi-Fi band, then sorts the rest before DeviceUtils.uniqueStrongestScans.
        val filtered = results.filter { it.SSID.isNotEmpty() }
                .filterNot { it.frequency in 4901..5899 }
                .sortedWith(SignalStrengthComparator())
        scanResults.addAll(DeviceUtils.uniqueStrongestScans(filtered))
        baseAdapter.replaceAll(scanResults)

    }

    class SignalStrengthComparator : Comparator<ScanResult> {
        /**
         * RSSI levels in dBm are normally negative, so the smaller absolute value is the stronger
         * signal, and ascending order puts it first, e.g. -45 before -70 because 45 < 70.
         */
        override fun compare(o1: ScanResult, o2: ScanResult): Int {
            val strength1 = abs(o1.level)
            val strength2 = abs(o2.level)
            return strength1.compareTo(strength2)
        }
    }
}
