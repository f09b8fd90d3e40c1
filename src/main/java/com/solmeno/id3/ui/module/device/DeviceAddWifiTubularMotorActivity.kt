/*
 * Guides the user through adding a Wi-Fi tubular motor in numbered steps 1 to 7, held in
 * xmlModel.step and drawn by showStep from the flags connected, scanning and connecting. Data
 * flows from a Wi-Fi scan (the SCAN_RESULTS_AVAILABLE_ACTION receiver feeding loadScanResults)
 * into a network list, and from three resource arrays into a device-type list whose
 * selectedPosition picks the type value sent with the pairing request. At step 6 the user joins
 * the device hotspot in system settings, and onWindowFocusChanged spots the changed SSID and calls
 * startConnect. The SDK callbacks didDeviceApConfigResult and didDeviceWifiSetResult then move
 * step 7 to success or failure. On success, goToDeviceSettings opens the next screen according to
 * the device state.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.content.res.TypedArray
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeivceAddWifiTubularMotorBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceOrHubItemXmlModel
import com.solmeno.id3.ui.module.hub.HubAddActivity
import com.solmeno.id3.ui.module.hub.xmlmodel.WifiItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.libra.superrecyclerview.WrapperAdapter
import com.smarthome.app.gaviota.R
import java.io.Serializable
import pl.droidsonroids.gif.GifDrawable
import pub.devrel.easypermissions.EasyPermissions
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils
import unnamed.ToastUtils

/**
 * Also receives EasyPermissions callbacks, and both the granted and the denied callback lead to
 * goToDeviceSettings.
 */
open class DeviceAddWifiTubularMotorActivity : BaseSingleRecyclerViewActivity<ActivityDeivceAddWifiTubularMotorBinding>(), EasyPermissions.PermissionCallbacks {
    var adapter: BaseAdapter? = null
    /**
     * Index into deviceTypes of the highlighted row; it survives each rebuild of deviceTypes in
     * loadScanResults.
     */
    var selectedPosition: Int = 0
        private set
    /**
     * isMotorMode and isRemoteMode choose the texts and GIF drawn at step 5.
     */
    var isMotorMode: Boolean = false
        private set
    var isRemoteMode: Boolean = false
        private set
    /**
     * One reminder dialog that is kept and shown again, and dismissed in onResume and before
     * connecting.
     */
    var dialog: CustomDialog? = null
    /**
     * deviceMac and deviceType are filled only by the SDK result callbacks, and later used for
     * binding and for lookups at step 7.
     */
    var deviceMac: String? = null
    var deviceType: String? = null
    /**
     * wifi name
     * @return wifi名称
     */
    var ssid: String? = ""
        private set
    /**
     * Baseline SSID that onWindowFocusChanged compares against to detect that the phone joined a
     * different network.
     */
    var lastSsid: String? = ""
        private set
    var wifiManager: WifiManager? = null
    /**
     * Guards unregisterReceiver, which throws for a receiver that is not registered.
     */
    var isReceiverRegistered = false
        private set
    private var rotateAnimation: RotateAnimation? = null
    var countDownTimer: CountDownTimer? = null
        private set
    //设备列表
    var deviceTypes: ArrayList<HashMap<String, Any>> = arrayListOf()
    /**
     * Filtered Wi-Fi list; when it is empty, step 2 is skipped and the step labels of steps 3 to 7
     * are shown one lower.
     */
    val scanResults: ArrayList<ScanResult> = arrayListOf()
    /**
     * Created on first access through XmlModelFactory, which returns a new DeviceAddWifiXmlModel.
     */
    val xmlModel: DeviceAddWifiXmlModel by lazy(XmlModelFactory)

    //获取设备名称
    private fun getDeviceTypeName(context: Context?, deviceType: String?): String? {
        // A null context gives null, and any code not listed gives the literal "Unknown".
        return when (deviceType) {
            "22000000" -> context?.getString(R.string.wifiCurtain)
            "22000005" -> context?.getString(R.string.wifiReceiver)
            "22000002" -> context?.getString(R.string.wifi_tubular_motor)
            "02000001" -> context?.getString(R.string.hub)
            else -> "Unknown"
        }
    }

    /**
     * receiver
     */
    private val scanReceiver: Lazy<BroadcastReceiver> = lazy {
        // Held in a Lazy so that registerReceiver and unregisterReceiver always get the same
        // instance, which unregistering requires.
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                //wifi扫描结果更新
                when (intent?.action) {
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                        resetScanState()
                        loadScanResults()
                    }
                }
            }
        }
    }
    private fun getScanReceiver(): BroadcastReceiver {
        return scanReceiver.value
    }

    /**
     * wifi scan data
     */
    private fun loadScanResults() {
        // Fetched again on each load because loadScanResults runs from onStart, before startScan
        // first uses wifiManager.
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        scanResults.clear()
        scanResults.addAll(
                DeviceUtils.uniqueStrongestScans(
                        wifiManager?.scanResults!!
                                .filter {
                                    it.SSID.isNotEmpty()
                                }
                                .filter {
                                    // ScanResult.frequency is in MHz, so this drops networks in
                                    // the 5 GHz band and keeps only 2.4 GHz ones.
                                    !(it.frequency in 4901..5899)
                                }
                                .sortedWith(SignalLevelComparator())
                )
        )
        // The sort puts the strongest signal first (see SignalLevelComparator) before the list
        // goes to DeviceUtils.uniqueStrongestScans.
        baseAdapter.replaceAll(scanResults)
        // The device-type list is rebuilt from the three parallel arrays, name, icon and value,
        // which are matched by index.
        deviceTypes.clear()
        val res: Resources? = resources
        val names = res?.getStringArray(R.array.tubular_motor_device_type)
        val imgs: TypedArray? = res?.obtainTypedArray(R.array.tubular_motor_device_type_ico)
        val types = res?.getIntArray(R.array.tubular_motor_device_type_value)
        // Each row map holds "name", "uri" (a drawable resource id, 0 if missing), "checked" and
        // "value" (the int sent in startConnect).
        names!!.forEachIndexed { i, s ->
            val map = hashMapOf<String, Any>(
                    "name" to s,
                    "uri" to imgs!!.getResourceId(i, 0),
                    "checked" to false,
                    "value" to types!![i]
            )
            deviceTypes.add(map)
        }
        // A TypedArray must be recycled once all its ids have been read.
        imgs?.recycle()
        adapter?.replaceAll(deviceTypes)
    }

    private fun selectItem(position: Int, item: Any?, binding: ViewDataBinding) {
        if (item is HashMap<*, *>) {
            // Both the old and the new row are rebound, so createItemXmlModel recomputes selected
            // for each; tapping the current row does nothing.
            if (selectedPosition != position) {
                adapter?.notifyItemChanged(selectedPosition)
                selectedPosition = position
                adapter?.notifyItemChanged(selectedPosition)
            }
        }
    }

    /**
     * 跳转到指定页面
     */
    private fun navigateToPairing(deviceType: String?) {
        // A code with no branch here opens nothing, but checkTubularMotorDevice still finishes
        // this screen afterwards.
        when (deviceType) {
            "02000001" -> {
                HubAddActivity.start(this)
            }
            "22000000" -> {
                DeviceAddWifiCurtainActivity.startWithRoom(this, intent.getSerializableExtra("object") as Room?)
            }
            "22000005" -> {
                DeviceAddWifiModuleActivity.startWithRoom(this, intent.getSerializableExtra("object") as Room?)
            }
            "22000002"->{
                DeviceAddWifiTubularMotorActivity.startWithRoom(this,intent.getSerializableExtra("object")as Room?)
            }
        }
    }

    /**
     * reset scan state
     */
    private fun resetScanState() {
        // Runs when scan results arrive or when a network is chosen, so the receiver is dropped
        // after one result.
        if (isReceiverRegistered) {
            unregisterReceiver(getScanReceiver())
            isReceiverRegistered = false
        }
        // Restores the rescan button that startScan blanked and disabled, and stops its spinning
        // image.
        xmlModel.selectedWifi.set(getString(R.string.rescan))
        xmlModel.enabled.set(true)
        (binding as? ActivityDeivceAddWifiTubularMotorBinding)?.backgroundImage?.clearAnimation()
    }

    private fun hasLocationPermission(): Boolean {
        return false
    }

    private fun bindDeviceToHome() {
        // A bind error shows the failure screen; only a successful bind shows the success screen.
        val observable = id3Sdk.doRequestBindDeviceToHome(id3Sdk.getCurrentHome()?.code, deviceMac, deviceType)
            .success { configSuccess() }
            .error { onConnectFailure() }
        trackRequest(observable)
    }


    /**
     * Flips between the two remote texts at step 5 and redraws that step.
     */
    private fun toggleRemoteMode() {
        isRemoteMode = !isRemoteMode
        showStep(5)
    }

    /**
     * 开始连接设备
     * 发送用户输入的wifi账号与密码
     */
    open fun startConnect() {
        currentFocus?.let { ToastUtils.hideKeyboard(it) }
        // Type value of the highlighted device-type row, sent as the fourth argument of
        // doRequestDeviceApConfig.
        val value: Int = deviceTypes[selectedPosition]["value"] as Int

        // A null title counts as empty too; the user must confirm through the reminder before the
        // request goes out, and cancelling sends nothing.
        if (xmlModel.title.get()?.isEmpty() != false) {
            CustomDialog.showConfirm(this, getString(R.string.dialog_title_reminder), getString(R.string.dialog_message_wifi_password_null)) { _, _ ->
                xmlModel.scanning.set(true)
                xmlModel.connecting.set(false)
                showStep(7)
                // Setting scanning true and connecting false first makes showStep(7) draw the
                // progress state and start the 60-second countdown.
                id3Sdk.doRequestDeviceApConfig(xmlModel.password.get(), xmlModel.title.get(), "22000002",value, null)
            }
        } else {
            xmlModel.scanning.set(true)
            xmlModel.connecting.set(false)
            showStep(7)
            id3Sdk.doRequestDeviceApConfig(xmlModel.password.get(), xmlModel.title.get(), "22000002",value, null)
        }
    }

    /**
     * Acts only on the step-7 progress screen; a second failure (for example the timer ending
     * after an SDK error) leaves the error screen unchanged.
     */
    private fun onConnectFailure() {
        val activity = this
        // With connecting true, showStep(7) takes its error branch and cancels the countdown.
        xmlModel.takeIf { !it.connecting.get() && it.step.get() == 7 }?.apply {
            scanning.set(false)
            connecting.set(true)
            activity.showStep(7)
        }
    }

    /**
     * Both flags false make showStep(7) fall through to its success branch.
     */
    private fun configSuccess() {
        xmlModel.scanning.set(false)
        xmlModel.connecting.set(false)
        showStep(7)
    }

    private fun onScanItemSelected(item: Any?) {
        if (item is ScanResult) {
            // The chosen SSID is later copied into xmlModel.password at step 3.
            ssid = item.SSID
            resetScanState()
        }
        onNextStep()
    }

    private fun onNextStep() {
        currentFocus?.let { ToastUtils.hideKeyboard(it) }
        // On the step-7 error screen the Next button closes the activity.
        if (xmlModel.connecting.get()) {
            finish()
        } else {
            when (xmlModel.step.get()) {
                1 -> {
                    // With no scanned networks, the list step 2 is skipped, so step 1 leads
                    // straight to step 3.
                    if (scanResults.size == 0) {
                        showStep(xmlModel.step.get()+2)
                    } else {
                        showStep(xmlModel.step.get()+1)
                    }
                }
                2 -> {
                    showStep(xmlModel.step.get()+1)
                }
                3 -> {
                    // At step 3 the typed password is read from xmlModel.title; an empty one, or
                    // one with a leading or trailing space, needs a "yes" before the flow moves
                    // on.
                    if (xmlModel.title.get() != null && xmlModel.title.get()!!.isEmpty()) {
                        CustomDialog.showCustomButtons(this, getString(R.string.reminder), getString(R.string.dialog_message_password_empty), getString(R.string.yes), DialogInterface.OnClickListener { _, _ -> showStep(xmlModel.step.get()+1) }, getString(R.string.no), DialogInterface.OnClickListener { _, _ -> })
                    } else if (xmlModel.title.get() != null && ToastUtils.hasLeadingOrTrailingSpace(xmlModel.title.get()!!)) {
                        CustomDialog.showCustomButtons(this, getString(R.string.reminder), getString(R.string.dialog_message_password_first_last_space), getString(R.string.yes), DialogInterface.OnClickListener { _, _ -> showStep(xmlModel.step.get()+1) }, getString(R.string.no), DialogInterface.OnClickListener { _, _ -> })
                    } else {
                        showStep(xmlModel.step.get()+1)
                    }
                }
                5 -> {
                    showStep(xmlModel.step.get()+1)
                }
                // Step 6 opens the system Wi-Fi settings; the return to this screen is handled in
                // onWindowFocusChanged.
                6->{
                    ToastUtils.openWifiSettings(this)
                }
                7->{
                    // Only on the success screen (scanning false, connecting false) is the paired
                    // device looked up by the MAC from the SDK callback.
                    if (!xmlModel.scanning.get()) {
                        val device = id3Sdk.getDevice(deviceMac)
                        if (device != null) {
                            onDeviceFound()
                        } else {
                            val tag = localClassName
                            val log="mac:%s not find".format(deviceMac)
                        }
                    }

                }
            }


        }
    }

    companion object {
        fun startDefault(activity: Activity) {
            val intent = Intent(activity, DeviceAddWifiTubularMotorActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * The room is passed as the "object" extra, which each later screen reads back and
         * forwards.
         */
        fun startWithRoom(activity: Activity, room: Room?) {
            val intent = Intent(activity, DeviceAddWifiTubularMotorActivity::class.java)
            room?.let { intent.putExtra("object", it as Serializable) }
            activity.startActivity(intent)
        }
    }

    fun createItemXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        return DeviceOrHubItemXmlModel().apply {
            (item as? HashMap<*, *>)?.apply {
                name.set(get("uri"))
                info.set(get("name") as String)
                // Rows read selectedPosition when they are bound, which is why selectItem rebinds
                // both rows.
                selected.set(selectedPosition == position)
            }
            enabled.set(false)
            childItemClick = View.OnClickListener {
                selectItem(position, item, binding)
            }
            // Only the last row gets visible false; with 3 items that is position 2.
            visible.set(!(adapter?.itemCount == position + 1))
        }
    }

    /**
     * enableMotorMode and disableMotorMode both redraw step 5 with the motor or the remote
     * content.
     */
    private fun enableMotorMode() {
        isMotorMode = true
        showStep(5)
    }

    private fun disableMotorMode() {
        isMotorMode = false
        showStep(5)
    }

    private fun startScan() {
        wifiManager?.startScan()
        //注册广播
        IntentFilter().apply {
            this.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            // The receiver is registered on every scan and unregistered in resetScanState when
            // results arrive, or in onDestroy.
            registerReceiver(getScanReceiver(), this)
            isReceiverRegistered = true
        }

        // The rescan button stays disabled with an empty label until resetScanState runs.
        xmlModel.enabled.set(false)
        xmlModel.selectedWifi.set("")
        // One animation object is built and reused: each spin lasts 2000 ms and repeats up to 1000
        // times.
        if (rotateAnimation == null) {
            //设置旋转平滑动画
            rotateAnimation = RotateAnimation(-360f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                interpolator = LinearInterpolator()
                duration = 2000
                repeatCount = 1000
            }
        }
        (binding as? ActivityDeivceAddWifiTubularMotorBinding)?.backgroundImage?.animation = rotateAnimation
        (binding as? ActivityDeivceAddWifiTubularMotorBinding)?.backgroundImage?.animate()
    }

    private fun abortCountdown() {
        // onFinish is called by hand after cancel, so the try-again path also stops AP config and
        // runs onConnectFailure.
        countDownTimer?.cancel()
        countDownTimer?.onFinish()
        // Runs after onFinish so that the screen ends at step 1 with scanning and connecting
        // cleared.
        showStep(1)
    }

    private fun goToDeviceSettings() {
        val device = id3Sdk.getDevice(deviceMac)
        // The DeviceUtils state checks are tried in order, and the first that matches picks the
        // next screen; the limit-setting screen is the fallback.
        if (DeviceUtils.isFullyMovedState(device)) {
            DeviceSettingActivity.startForAdd(this, id3Sdk.getDevice(deviceMac), intent.getSerializableExtra("object") as Room?)
        } else {
            if (DeviceUtils.isOpenableState(device)) {
                DevicePositionActivity.startCloseDirect(this, device, intent.getSerializableExtra("object") as Room?)
            } else {
                if (DeviceUtils.isStoppedState(device)) {
                    DevicePositionActivity.startOpenDirect(this, device, intent.getSerializableExtra("object") as Room?)
                } else {
                    DeviceSetLimitStepActivity.launch(this, device, intent.getSerializableExtra("object") as Room?)
                }
            }
        }
        // Runs on every path, so this screen never stays open behind the next one.
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_deivce_add_wifi_tubular_motor
    }

    override fun onViewsReady() {
        super.onViewsReady()
        //刷新倒计时
        countDownTimer = object : CountDownTimer(60000, 1000) {
            // A 60000 ms timer ticking every 1000 ms; the label shows whole seconds left, e.g.
            // 59999 ms gives "59".
            override fun onTick(millisUntilFinished: Long) {
                xmlModel.pairingInfo.set((millisUntilFinished / 1000).toString())
            }

            // Reaching the end without a result counts as a failure: AP config is stopped and the
            // error screen is shown.
            override fun onFinish() {
                xmlModel.pairingInfo.set("0")
                stopApConfig()
                onConnectFailure()
            }
        }
    }

    override fun initViews() {
        // Both fields start from the current SSID; lastSsid is the baseline for spotting the
        // hotspot switch at step 6.
        ssid = id3Sdk.getCurentWifiSSID()
        lastSsid = id3Sdk.getCurentWifiSSID()
    }

    /**
     * Redraws every bound field for the given step, so callers change the flags first and then
     * call this to refresh the screen.
     */
    open fun showStep(step: Int) {
        setBackVisible(true)
        xmlModel.step.set(step)
        // xmlModel.ssid holds the "step N" label, not a network name.
        xmlModel.ssid.set(getString(R.string.stepFormat, step))
        val activity=this
        when (step) {
            1 -> {
                xmlModel.connected.set(false)
                xmlModel.hint.set(getString(R.string.add_device_step1))
                xmlModel.deviceName.set(getString(R.string.add_device_step1_des))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
            }
            2 -> {
                xmlModel.connected.set(false)
                xmlModel.hint.set(getString(R.string.add_device_step3_title))
                xmlModel.deviceName.set("")
                xmlModel.selectedWifi.set(getString(R.string.rescan))
                xmlModel.tip.set(null)
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                xmlModel.title.set("")
                xmlModel.password.set("")
            }
            3 -> {
                xmlModel.connected.set(false)
                xmlModel.hint.set(getString(R.string.enter_wifi_network_password))
                // The password field is prefilled with the chosen or current SSID, and the typed
                // password lives in title (see onNextStep).
                xmlModel.password.set(ssid)
                xmlModel.selectedWifi.set(getString(R.string.connect))
                // Without scan results step 2 was skipped, so step 3 is labelled as step 2, and
                // later steps are shifted the same way.
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
            4 -> {
                xmlModel.connected.set(false)
                xmlModel.hint.set(getString(R.string.add_device_step3))
                xmlModel.deviceName.set(getString(R.string.add_device_step3_des))
                xmlModel.tip.set(ContextCompat.getDrawable(this, R.drawable.add_device_step_2))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
            5->{
                xmlModel.connected.set(false)
                // Motor mode takes priority over remote mode; the GIF also depends on the selected
                // device row, where row 0 gets the roller GIF.
                xmlModel.hint.set(getString(if (isMotorMode) R.string.add_wifi_tubular_by_motor else R.string.add_device_step4_r))
                xmlModel.deviceName.set(getString(
                        if (isMotorMode) R.string.add_device_step4_motor_des
                        else if (isRemoteMode) R.string.add_device_step5_r_des
                        else R.string.add_device_step4_r_des
                ))
                xmlModel.tip.set(GifDrawable.createFromResource(this.resources,
                        if (isMotorMode) R.drawable.gif_wifi_motor
                        else if (selectedPosition == 0) R.drawable.gif_remote_roller
                        else R.drawable.gif_romote_venetian
                ))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
            6 -> {
                // A null from ToastUtils.isWifiEnabled counts as disabled.
                xmlModel.connected.set(ToastUtils.isWifiEnabled() ?: false)
                xmlModel.hint.set(getString(R.string.add_wifi_tubular_step02_title))
                xmlModel.deviceName.set(getString(R.string.add_wifi_curtain_step02_des))
                xmlModel.tip.set(GifDrawable.createFromResource(this.resources, R.drawable.gif_wifi_set))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
            7 -> {
                xmlModel.connected.set(false)
                // The back arrow is hidden at step 7, and onBackPressed also ignores back there.
                setBackVisible(false)
                // Order matters: a failure (connecting) wins over the in-progress state
                // (scanning), and both false means success.
                if (xmlModel.connecting.get()) {
                    xmlModel.hint.set(getString(R.string.add_wifi_curtain_step04_title_error))
                    xmlModel.deviceName.set(getString(R.string.add_wifi_curtain_step04_des_error))
                    xmlModel.tip.set(ContextCompat.getDrawable(activity, R.drawable.ic_connect_fail))
                    (this.binding as? ActivityDeivceAddWifiTubularMotorBinding)?.iconImage?.clearAnimation()

                    countDownTimer?.cancel()
                } else if (xmlModel.scanning.get()) {
                    xmlModel.hint.set(getString(R.string.add_wifi_curtain_step04_title_progress))
                    xmlModel.deviceName.set(getString(R.string.add_wifi_curtain_step04_des_progress))
                    xmlModel.tip.set(null)
                    //设置旋转平滑动画
                    val animation: Animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    animation.interpolator = LinearInterpolator()
                    animation.repeatCount = Animation.INFINITE
                    animation.duration = 2000
                    (this.binding as? ActivityDeivceAddWifiTubularMotorBinding)?.iconImage?.animation = animation
                    (this.binding as? ActivityDeivceAddWifiTubularMotorBinding)?.iconImage?.animate()
                    // The countdown starts only in the progress state; the error and success
                    // states cancel it.
                    countDownTimer?.start()
                } else {
                    xmlModel.hint.set(getString(R.string.add_wifi_curtain_step04_title_success))
                    xmlModel.deviceName.set(getString(R.string.add_wifi_curtain_step04_des_success))
                    xmlModel.tip.set(ContextCompat.getDrawable(activity, R.drawable.ic_connect_success))
                    (this.binding as? ActivityDeivceAddWifiTubularMotorBinding)?.iconImage?.clearAnimation()
                    countDownTimer?.cancel()
                }
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
        }
    }



    override
    fun setupListeners() {
        val that=this
        xmlModel.apply {
            // The layout can reach these handlers only after deviceAddWifiModel is set on the
            // binding below.
            connectClick = View.OnClickListener {
                that.startConnect()
            }
            nextClick = View.OnClickListener {
                that.onNextStep()
            }
            rescaneClick = View.OnClickListener {
                that.startScan()
            }
            hubPairClick = View.OnClickListener {
                that.enableMotorMode()
            }
            remtoePairClick = View.OnClickListener {
                that.disableMotorMode()
            }
            modeClick = View.OnClickListener {
                that.toggleRemoteMode()
            }
            tryAgainClick = View.OnClickListener {
                that.abortCountdown()
            }
        }
        (binding as? ActivityDeivceAddWifiTubularMotorBinding)?.deviceAddWifiModel = xmlModel

    }

    /**
     * A success without a MAC is still treated as a failure, because binding needs the MAC.
     */
    override fun didDeviceApConfigResult(result: Boolean, apiException: ApiException?, mac: String?, deviceType: String?) {
        if (result) {
            // Shows success only after bindDeviceToHome succeeds, unlike didDeviceWifiSetResult,
            // which shows success without binding.
            if (!TextUtils.isEmpty(mac)) {
                deviceMac = mac
                this.deviceType = deviceType
                bindDeviceToHome()
            } else {
                onConnectFailure()
            }
        } else {
            onConnectFailure()
        }
    }

    /**
     * Stores the MAC and type and shows success at once, without binding to the home.
     */
    override fun didDeviceWifiSetResult(result: Boolean, apiException: ApiException?, mac: String?, deviceType: String?) {
        if (result) {
            deviceMac = mac
            this.deviceType = deviceType
            configSuccess()
        } else {
            onConnectFailure()
        }
    }

    /**
     * On each touch-down outside the focused field (as judged by ToastUtils.shouldHideKeyboard)
     * the keyboard is closed, and the event is always passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            if (ToastUtils.shouldHideKeyboard(currentFocus, ev)) {
                currentFocus?.let { ToastUtils.hideKeyboard(it) }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * hasLocationPermission returns false, so this goes on to goToDeviceSettings.
     */
    open fun onDeviceFound() {
        if (hasLocationPermission()) {
            return
        }
        goToDeviceSettings()
    }


    /**
     * Back does nothing at step 7 and leaves the activity only at step 1.
     */
    override fun onBackPressed() {
        if (xmlModel.step.get() == 7) {
            return
        }
        if (xmlModel.step.get() > 1) {
            xmlModel.scanning.set(false)
            xmlModel.connecting.set(false)
            // With no scan results, back from step 3 skips the list and goes to step 1; otherwise
            // it goes one step back.
            if (scanResults.size == 0) {
                if (xmlModel.step.get() == 3) {
                    showStep(xmlModel.step.get()- 2)
                } else {
                    showStep(xmlModel.step.get()- 1)
                }
            } else {
                showStep(xmlModel.step.get() - 1)
            }
        } else {
            super.onBackPressed()
        }

    }

    /**
     * Removes the scan receiver if a scan was still pending when the screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isReceiverRegistered) {
            unregisterReceiver(getScanReceiver())
        }
        if (xmlModel.scanning.get()) {
            (this.binding as? ActivityDeivceAddWifiTubularMotorBinding)?.iconImage?.clearAnimation()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String?>) {
        goToDeviceSettings()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>) {
        goToDeviceSettings()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Runs on return from Wi-Fi settings, so a reminder left open is dismissed first.
     */
    override fun onResume() {
        super.onResume()
        val curentWifiSSID = id3Sdk.getCurentWifiSSID()
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
        // && binds tighter than ||, so this means step 1, or step 3 with no scan results.
        if (xmlModel.step.get() == 1 || xmlModel.step.get() == 3 && scanResults.size == 0) {
            ssid = curentWifiSSID
            lastSsid = id3Sdk.getCurentWifiSSID()

            //判断是否连接wifi
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Shows a reminder when there is no active network or the active one is not Wi-Fi.
            val activeNetworkInfo = cm.activeNetworkInfo
            if (activeNetworkInfo == null || ConnectivityManager.TYPE_WIFI != activeNetworkInfo.type) {
                CustomDialog.showReminder(this@DeviceAddWifiTubularMotorActivity, getString(R.string.dialog_message_softap_wifi_tip))
            }
            // Redrawing the step refreshes the SSID-based fields, such as the prefilled field at
            // step 3.
            if (xmlModel.step.get()== 3) {
                showStep(3)
            } else {
                showStep(1)
            }

        }

    }

    override fun onStart() {
        super.onStart()
        loadScanResults()

    }

    /**
     * Focus comes back after the user leaves system settings, so step 6 checks here whether the
     * phone joined the device hotspot.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val isEquals = lastSsid.equals(id3Sdk.getCurentWifiSSID(), false)
            // Acts only at step 6 and only when the SSID differs from lastSsid.
            if (xmlModel.step.get() == 6 && !isEquals) {
                val curentWifiSSID = id3Sdk.getCurentWifiSSID()
                // A device hotspot is detected by a "Conn" prefix and three parts when split on
                // "_"; for example, "Conn_X_22000002" has the parts "Conn", "X" and "22000002".
                if (curentWifiSSID != null && !curentWifiSSID.isEmpty() && curentWifiSSID.startsWith("Conn", false)) {
                    val split = curentWifiSSID.split("_")
                    if (split.size == 3) {
                        if (dialog != null && dialog!!.isShowing) {
                            dialog!!.dismiss()
                        }
                        // A true result means a type-mismatch dialog is showing and will decide
                        // whether to connect.
                        if (checkTubularMotorDevice()){
                            return
                        }
                        startConnect()
                        return
                    }
                }
                // Any other network becomes the new baseline, and the same reminder dialog is
                // shown again or created once.
                lastSsid = curentWifiSSID
                if (dialog != null) {
                    if (!dialog!!.isShowing) {
                        dialog!!.show()
                    }
                } else {
                    //弹窗
                    dialog = CustomDialog.showReminder(this@DeviceAddWifiTubularMotorActivity, getString(R.string.dialog_message_softap_wifi))
                }
            }
        }
    }

    override fun getLayoutId4(): Int {
        return R.layout.item_wifi
    }

    /**
     * getRecyclerView and getLayoutId4 supply the deviceList view and the item_wifi layout to the
     * base class, and bindXmlModel turns each ScanResult in it into a row.
     */
    override fun getRecyclerView(): RecyclerView {
        return (binding as? ActivityDeivceAddWifiTubularMotorBinding)?.deviceList!!
    }


    /**
     * Each row shows the SSID and a signal icon picked from the RSSI, and tapping it goes through
     * onScanItemSelected to the next step.
     */
    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val activity = this
        return WifiItemXmlModel().apply {
            if (item is ScanResult) {
                text.set(item.SSID)
                detail.set(ContextCompat.getDrawable(activity, DeviceIconMapper.getWifiIconForRssi(item.level)))
            }
            itemClick = View.OnClickListener {
                activity.onScanItemSelected(item)
            }
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }


    open fun stopApConfig() {
        id3Sdk.stopDeviceApConfig()
    }


    override fun setupRecyclerView() {
        super.setupRecyclerView()
        initDeviceRecyclerView()


    }


    private fun initDeviceRecyclerView() {
        // The device-type list goes on the wifiList view, while the scanned networks use the base
        // class's list.
        getScanRecyclerView().layoutManager = createLayoutManager()
        // Each holder builds its row model from createItemXmlModel, with the item_device_or_hub
        // layout.
        adapter = object : BaseAdapter() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(this@DeviceAddWifiTubularMotorActivity), getItemLayoutId(), parent, false)
                return object : BaseBindingViewHolder(binding) {
                    override fun createModel(position: Int, item: Any?): BaseXmlModel {
                        return createItemXmlModel(position, item, binding)
                    }
                }
            }
        }
        getScanRecyclerView().isNestedScrollingEnabled = false
        // The BaseAdapter is wrapped in WrapperAdapter before it is attached to the view.
        getScanRecyclerView().adapter = WrapperAdapter(this, adapter)
    }

    fun getItemLayoutId(): Int {
        return R.layout.item_device_or_hub
    }
    fun getScanRecyclerView(): RecyclerView {
        return (binding as? ActivityDeivceAddWifiTubularMotorBinding)?.wifiList!!
    }

    /**
     * Returns true when the hotspot's third SSID part is not the tubular motor code, after showing
     * a dialog that decides what happens next; returns false when the caller should connect
     * itself.
     */
    open fun checkTubularMotorDevice():Boolean{
        val curentWifiSSID = id3Sdk.getCurentWifiSSID()
        // The parts of the current SSID; onWindowFocusChanged calls this only after checking that
        // there are three.
        val split = curentWifiSSID.split("_")
        //不是管状电机的热点时提示用户
        if(split.size != 3 || !"22000002".equals(split.get(2)))
        {
            // isClick stops the dismiss listener from calling startConnect a second time after a
            // button has already handled the choice.
            var isClick = false
            val type = split.get(2)
            // The first button opens the pairing screen for the type the hotspot reports and
            // closes this one; the second button, or closing the dialog, pairs as a tubular motor
            // anyway.
            CustomDialog.showTwoOptions(this, getString(R.string.reminder)
                    , getString(R.string.dialog_message_check_device_type,getString(R.string.wifi_tubular_motor),getDeviceTypeName(this,split.get(2)))
                    , DialogInterface.OnClickListener { dialog, which ->
                isClick = true
                navigateToPairing(type)
                finish()
            }, DialogInterface.OnClickListener { dialog, which ->
                isClick = true
                startConnect()
            }).setOnDismissListener { dialog ->
                if (isClick == true) {
                    return@setOnDismissListener
                }
                startConnect()
            }
            return true
        }else{
            return false
        }
    }

}
