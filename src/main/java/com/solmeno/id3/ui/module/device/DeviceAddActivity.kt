/*
 * Runs a five-step wizard that adds a child device under a hub: pick a device type, pick an online
 * host, read an instruction, choose a pairing mode, then pair and bind. One recycler view shows
 * the type list in step 1 and the host list in step 2. The observable flags step, scanning,
 * connecting and enabled in xmlModel drive which page showStep draws. Step 5 in particular reads
 * connecting and scanning, so callers set those flags before calling it. Pairing begins with an
 * add-child request and a 30-second countdown. didDevicePair then either binds the scanned device
 * to the home or sends the flow to proceedAfterPair, which retries once in the other mode or shows
 * the failure page. From the success page, Next opens a follow-up screen chosen from the device's
 * reported state.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeviceAddBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceOrHubItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import pl.droidsonroids.gif.GifDrawable
import java.io.Serializable
import unnamed.ColorUtils
import unnamed.DeviceUtils

/**
 * The recycler items are HashMaps in step 1 and Device objects in step 2, and bindXmlModel and
 * selectItem tell them apart only by that class.
 */
class DeviceAddActivity : BaseSingleRecyclerViewActivity<ActivityDeviceAddBinding>() {

    companion object Launcher {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, DeviceAddActivity::class.java))
        }

        /**
         * The room goes in under the key "object", and openNextScreen reads it back from there. A
         * null room matches no branch, so no extra is put. Serializable is tested before
         * Parcelable, so a value that is both goes in as Serializable.
         */
        fun startWithRoom(activity: Activity, room: Room?) {
            val pairs = arrayOf("object" to room)
            val intent = Intent(activity, DeviceAddActivity::class.java)
            for (pair in pairs) {
                // put the extra with the overload that fits the value's type
                val second: Any? = pair.second
                when (second) {
                    is String -> intent.putExtra(pair.first, second)
                    is Int -> intent.putExtra(pair.first, second)
                    is Long -> intent.putExtra(pair.first, second)
                    is Double -> intent.putExtra(pair.first, second)
                    is Float -> intent.putExtra(pair.first, second)
                    is Boolean -> intent.putExtra(pair.first, second)
                    is Serializable -> intent.putExtra(pair.first, second)
                    is Parcelable -> intent.putExtra(pair.first, second)
                }
            }
            activity.startActivity(intent)
        }
    }

    /**
     * A single lazy instance is bound to the layout in setupListeners and shared by every step.
     */
    val xmlModel by lazy { DeviceAddXmlModel() }

    // 状态
    var autoPaired = false
    var pairTimer: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.activity_device_add

    /**
     * Set only when the add-child request succeeds. didDevicePair ignores callbacks whose host mac
     * differs from it.
     */
    var hostMac: String? = null
    var mac: String? = null
    var deviceType: String? = null
    /**
     * A device type code derived from the chosen type's value in requestAddChild. A scanned device
     * must report exactly this code to be bound.
     */
    var pendingDeviceType: String? = null
    /**
     * Both positions index into the current typeList and hostList. Neither is reset by onStart.
     */
    var checkedTypePosition = 0
    var checkedHostPosition = 0

    override fun onViewsReady() {
        super.onViewsReady()
        // Runs for 30 s with one tick per second, writing the whole seconds left into
        // errorMessage; for example, l = 29500 shows "29". It starts only in the scanning branch
        // of step 5. advanceStep and onBackPressed call cancel followed by onFinish, which runs
        // the timeout logic at once. Before this method runs, pairTimer is null and every ?. call
        // on it is skipped.
        pairTimer = object : CountDownTimer(30 * 1000L, 1000) {
            override fun onFinish() {
                xmlModel.errorMessage.set("0")
                proceedAfterPair()
            }

            override fun onTick(l: Long) {
                xmlModel.errorMessage.set((l / 1000).toString())
            }
        }
    }

    override fun initViews() {
    }

    /**
     * isMotor is set by the two pair buttons. isRemote is flipped by the mode button and by the
     * first automatic retry. Together they choose the step 4 texts, the GIF and the deviceMode
     * sent when adding the child.
     */
    var isMotor = false
    var isRemote = false

    fun setMotorMode() {
        isMotor = true
        showStep(4)
    }

    fun setNonMotorMode() {
        isMotor = false
        showStep(4)
    }

    fun toggleMode() {
        isRemote = !isRemote
        showStep(4)
    }

    /**
     * Set in step 2 from the chosen host's sign code. For such a host, step 4 is disabled and a
     * failed pairing goes straight to the failure page.
     */
    var isDd1554Host = false

    /**
     * Called on timeout, on an add-child error, and on a failed or mismatched pair callback. It
     * does nothing while connecting is already true or while the wizard sits on step 4, so
     * repeated calls act once. It sets connecting to true. A later showStep(5) then draws the
     * failure page. The first failure of a non-motor pairing on a non-DD1554 host instead flips
     * isRemote and returns to step 4. There showStep resets connecting, and enabled comes out true
     * because isMotor and isDd1554Host are both false.
     */
    fun proceedAfterPair() {
        if (!xmlModel.connecting.get() && xmlModel.step.get() != 4) {
            xmlModel.scanning.set(false)
            xmlModel.connecting.set(true)
            if (autoPaired || isMotor || isDd1554Host) {
                xmlModel.enabled.set(false)
                showStep(5)
            } else {
                autoPaired = true
                xmlModel.enabled.set(true)
                toggleMode()
            }
        }
    }

    /**
     * Clearing both flags makes showStep(5) take its success branch, which hides the back button
     * and stops the spinner and the countdown.
     */
    fun showPaired() {
        xmlModel.scanning.set(false)
        xmlModel.connecting.set(false)
        showStep(5)
    }

    /**
     * Handles the Next button. While connecting is true, the failure page is showing. onFinish
     * then reaches proceedAfterPair, which returns at once because connecting is set, and the
     * activity closes.
     */
    private fun advanceStep() {
        if (xmlModel.connecting.get()) {
            pairTimer?.cancel()
            pairTimer?.onFinish()
            finish()
        } else {
            val step = xmlModel.step.get()
            when (step) {
                1 -> showStep(step + 1)
                2 -> {
                    // With no hosts, or with a position past the end of the list, the wizard stays
                    // on step 2. It also stays there, with no message, when the chosen host is
                    // offline.
                    val selectedHost = hostList.getOrNull(checkedHostPosition) ?: return
                    if (!selectedHost.isOnline) return
                    // Counts the home's devices whose parent, as looked up by child mac, is the
                    // chosen host. Devices marked as single items are skipped. For example, 29
                    // children lets the user continue, while 30 opens the limit dialog and stops.
                    var childCount = 0
                    for (device in id3Sdk.deviceListInHome) {
                        if (device.isSingleItem) continue
                        val parent = id3Sdk.getParentDeviceByChild(device.mac)
                        if (parent != null && parent.mac == selectedHost.mac) {
                            childCount++
                        }
                    }
                    if (childCount >= 30) {
                        CustomDialog.showMessageDialog(this, getString(R.string.max_limit_device))
                        return
                    }
                    // The constant is on the left, so a null sign code yields false.
                    isDd1554Host = "DD1554" == selectedHost.deviceSignCode
                    showStep(step + 1)
                }
                3 -> showStep(step + 1)
                4 -> requestAddChild()
                5 -> {
                    // Acts only on the success page, where scanning is false. A mac the SDK does
                    // not know leaves the user on that page.
                    if (!xmlModel.scanning.get()) {
                        if (id3Sdk.getDevice(mac) != null) {
                            openNextScreen()
                        } else {
                            // the device is not known yet; the message is built but not shown
                            val tag = localClassName
                            val message = String.format("mac:%s not find", mac)
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaced, not mutated, on each host load. typeList is cleared and rebuilt on each visit to
     * step 1, and each entry has the keys name, uri, checked and value.
     */
    var hostList = ArrayList<Device>()
    var typeList = ArrayList<HashMap<String, Any>>()

    @Suppress("UNCHECKED_CAST")
    private fun requestAddChild() {
        // scanning must be true before showStep(5) so that step 5 draws the progress page and
        // starts the countdown.
        xmlModel.scanning.set(true)
        xmlModel.connecting.set(false)
        xmlModel.enabled.set(false)
        showStep(5)

        // A non-motor device in remote mode sends 0. A motor device, or a non-motor device not in
        // remote mode, sends 1.
        val deviceMode = if (!isMotor && isRemote) {
            0 // 发射器
        } else {
            1
        }

        val deviceInfo = typeList[checkedTypePosition]
        val devicevalue = deviceInfo["value"] as Int
        val hostDevice = hostList[checkedHostPosition]

        // Values 5 and 10 map to "10000002", 9 maps to "10000001", and every other value maps to
        // "10000000". For example, a type with value 9 waits for a scanned device reporting
        // "10000001".
        pendingDeviceType = when (devicevalue) {
            5 -> "10000002"
            9 -> "10000001"
            10 -> "10000002"
            else -> "10000000"
        }

        val observable = id3Sdk.doRequestDeviceAddChild(
            hostDevice.mac,
            hostDevice.deviceType,
            "",
            pendingDeviceType,
            devicevalue,
            deviceMode
        )
            .success { hostMac = hostDevice.mac }
            .error { proceedAfterPair() }

        super.trackRequest(observable)
    }

    /**
     * Each time the activity becomes visible, the wizard restarts at step 1 and rebuilds the type
     * list.
     */
    override fun onStart() {
        super.onStart()
        showStep(1)
    }

    /**
     * The step is stored before the view is configured. For step 5, connecting set means failure,
     * scanning set means in progress, and neither means success.
     */
    private fun showStep(step: Int) {
        xmlModel.step.set(step)
        when (step) {
            1 -> {
                binding?.refreshLayout?.setEnabled(false)
                xmlModel.name.set(getString(R.string.add_device_step1))
                xmlModel.subtitle.set(getString(R.string.add_device_step1_des))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)

                typeList.clear()
                // The name, icon and value arrays are read in parallel by the name's index. The
                // device1 and 1 fallbacks apply only when a whole array is null.
                val name = resources?.getStringArray(R.array.device_type)
                val icoTypedArray = resources?.obtainTypedArray(R.array.device_type_ico)
                val value = resources?.getIntArray(R.array.device_type_value)
                name?.forEachIndexed { index, value2 ->
                    val item = HashMap<String, Any>()
                    item["name"] = value2
                    item["uri"] = icoTypedArray?.getResourceId(index, 0) ?: R.drawable.device1
                    item["checked"] = false
                    item["value"] = value?.get(index) ?: 1
                    typeList.add(item)
                }
                // The TypedArray is released once all icon ids have been copied out, so it must
                // not be read after this line.
                icoTypedArray?.recycle()
                baseAdapter.replaceAll(typeList)
            }

            2 -> {
                // Pull-to-refresh is enabled only in step 2, where it reloads the host list.
                binding?.refreshLayout?.setEnabled(true)
                xmlModel.name.set(getString(R.string.add_device_step2))
                xmlModel.subtitle.set(getString(R.string.add_device_step2_des))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                hostList = id3Sdk.getHostList(id3Sdk.currentHome?.code)
                // A single host is preselected. With several hosts, the earlier
                // checkedHostPosition is kept.
                if (hostList.size == 1) {
                    checkedHostPosition = 0
                }
                baseAdapter.replaceAll(hostList)
            }

            3 -> {
                binding?.refreshLayout?.setEnabled(false)
                xmlModel.name.set(getString(R.string.add_device_step3))
                xmlModel.subtitle.set(getString(R.string.add_device_step3_des))
                xmlModel.hint.set(ColorUtils.getDrawable(this, R.drawable.add_device_step_2))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
            }

            4 -> {
                binding?.refreshLayout?.setEnabled(false)
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                // Only a non-motor device on a non-DD1554 host may use the step 4 controls.
                xmlModel.enabled.set(!isMotor && !isDd1554Host)
                xmlModel.name.set(if (isMotor) getString(R.string.add_device_step4) else getString(R.string.add_device_step4_r))
                xmlModel.subtitle.set(if (isMotor) getString(R.string.add_device_step4_motor_des) else (if (isRemote) getString(R.string.add_device_step5_r_des) else getString(R.string.add_device_step4_r_des)))
                xmlModel.hint.set(GifDrawable.createFromResource(resources, getGifResource()))
            }

            5 -> {
                if (xmlModel.connecting.get()) {
                    xmlModel.name.set(getString(R.string.device_pair_fail))
                    xmlModel.subtitle.set(getString(R.string.device_pair_fail_des))
                    xmlModel.hint.set(
                        ColorUtils.getDrawable(
                            this,
                            R.drawable.ic_connect_fail
                        )
                    )
                    // On the failure page, the spinner and the countdown are stopped so that
                    // onFinish cannot fire later.
                    binding?.iconImage?.clearAnimation()
                    pairTimer?.cancel()
                } else {
                    if (xmlModel.scanning.get()) {
                        xmlModel.name.set(
                            if (isMotor) getString(R.string.add_device_step4)
                            else getString(R.string.add_device_step4_r)
                        )
                        xmlModel.subtitle.set(getString(R.string.device_pair_progress))
                        xmlModel.hint.set(null)
                        // The image turns a full circle about its own centre.
                        val rotate = RotateAnimation(
                            0f, 360f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                        )
                        rotate.interpolator = LinearInterpolator()
                        // This repeats the 2 s full turn about the view's centre without end, until
                        // clearAnimation is called.
                        rotate.repeatCount = Animation.INFINITE
                        rotate.duration = 2000
                        binding?.iconImage?.animation = rotate
                        binding?.iconImage?.animate()
                        // Each entry into the progress page starts the 30-second countdown.
                        pairTimer?.start()
                    } else {
                        // The back button is hidden on the success page, so leaving is done
                        // through Next.
                        setBackVisible(false)
                        xmlModel.name.set(getString(R.string.device_pair_ok))
                        xmlModel.subtitle.set(getString(R.string.device_pair_ok_des))
                        xmlModel.hint.set(
                            ColorUtils.getDrawable(
                                this,
                                R.drawable.ic_connect_success
                            )
                        )
                        binding?.iconImage?.clearAnimation()
                        pairTimer?.cancel()
                    }
                }
            }
        }
    }

    /**
     * Back during scanning runs the timeout path first. For a non-motor device, that path flips
     * isRemote and moves to step 4. The step check below then moves on to step 3. For a motor
     * device, the timeout path shows the failure page on step 5, and back moves to step 4. Every
     * page from 1 to 4 clears scanning again.
     */
    override fun onBackPressed() {
        if (xmlModel.scanning.get()) {
            binding?.iconImage?.clearAnimation()
            pairTimer?.cancel()
            pairTimer?.onFinish()
        }
        if (xmlModel.step.get() > 1) {
            xmlModel.scanning.set(true)
            xmlModel.connecting.set(false)
            xmlModel.enabled.set(false)
            showStep(xmlModel.step.get() - 1)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Values 2 and 22 use the venetian GIFs and all other values use the roller GIFs. Non-motor
     * remote mode shows the same remote GIF for both.
     */
    private fun getGifResource(): Int {
        val deviceInfo = typeList[checkedTypePosition]
        val value = deviceInfo["value"] as Int
        return when {
            value == 2 || value == 22 -> {
                if (isMotor) {
                    R.drawable.gif_motor_venetian
                } else {
                    if (isRemote) {
                        R.drawable.gif_remote
                    } else {
                        R.drawable.gif_romote_venetian
                    }
                }
            }

            else -> {
                if (isMotor) {
                    R.drawable.gif_motor_roller
                } else {
                    if (isRemote) {
                        R.drawable.gif_remote
                    } else {
                        R.drawable.gif_remote_roller
                    }
                }
            }
        }
    }

    override fun getLayoutId4(): Int {
        return R.layout.item_device_or_hub
    }

    override fun getRecyclerView(): RecyclerView {
        return binding?.deviceList!!
    }

    /**
     * Type rows keep the icon resource id in name. Host rows show a fixed hub icon plus an offline
     * suffix. A host row shows as selected only if it is both checked and online.
     */
    override fun bindXmlModel(
        position: Int,
        item: Any?,
        binding: ViewDataBinding
    ): BaseXmlModel {
        val xmlModel = DeviceOrHubItemXmlModel()
        if (item is HashMap<*, *>) {
            xmlModel.name.set(item["uri"])
            xmlModel.info.set(item["name"] as String)
            xmlModel.selected.set(checkedTypePosition == position)
        } else if (item is Device) {
            xmlModel.name.set(R.drawable.ic_hub)
            xmlModel.info.set(
                DeviceUtils.getDisplayName(item) + if (item.isOnline) "" else "(" + getString(R.string.offline) + ")"
            )
            xmlModel.selected.set(item.isOnline && checkedHostPosition == position)
        }
        xmlModel.enabled.set(false)
        xmlModel.childItemClick = View.OnClickListener { selectItem(position, item, binding) }

        // visible is false only on the last row of the current list.
        if (position == baseAdapter.itemCount - 1) {
            xmlModel.visible.set(false)
        } else {
            xmlModel.visible.set(true)
        }
        return xmlModel
    }

    /**
     * Redrawing the old position and the new one moves the selected state from one row to the
     * other. Choosing the same row does nothing. An offline host can be checked, but it is not
     * drawn as selected and advanceStep refuses it.
     */
    fun selectItem(position: Int, item: Any?, binding: ViewDataBinding?) {
        if (item is HashMap<*, *>) {
            if (checkedTypePosition != position) {
                baseAdapter.notifyItemChanged(checkedTypePosition)
                checkedTypePosition = position
                baseAdapter.notifyItemChanged(checkedTypePosition)
            }
        } else if (item is Device) {
            if (checkedHostPosition != position) {
                baseAdapter.notifyItemChanged(checkedHostPosition)
                checkedHostPosition = position
                baseAdapter.notifyItemChanged(checkedHostPosition)
            }
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun setupListeners() {
        xmlModel.nextClick = View.OnClickListener { advanceStep() }
        xmlModel.hubPairClick = View.OnClickListener { setMotorMode() }
        xmlModel.remtoePairClick = View.OnClickListener { setNonMotorMode() }
        xmlModel.modeClick = View.OnClickListener { toggleMode() }
        binding?.setDeviceAddModel(xmlModel)
        loadDeviceList()
        binding?.refreshLayout?.setOnRefreshListener { loadDeviceList() }
        binding?.refreshLayout?.setColorSchemeResources(R.color.colorAccent)
        // In step 2, refresh is allowed only when the first fully visible item is 0, or -1 for an
        // empty list. In any other step it stays disabled.
        getRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (xmlModel.step.get() == 2) {
                    val layoutManager = getRecyclerView().layoutManager
                    val first =
                        (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    binding?.refreshLayout?.setEnabled(first <= 0)
                } else {
                    binding?.refreshLayout?.setEnabled(false)
                }
            }
        })
    }

    /**
     * Runs once from setupListeners and again on each pull-to-refresh. The spinner stops on both
     * success and error. The list is replaced only while on step 2, so a late result cannot
     * overwrite the type list.
     */
    private fun loadDeviceList() {
        val observable = id3Sdk.doRequestDeviceListWithChild()
            .success {
                if (binding?.refreshLayout != null) {
                    if (binding?.refreshLayout!!.isRefreshing) {
                        binding?.refreshLayout!!.setRefreshing(false)
                    }
                }
                if (xmlModel.step.get() != 2) return@success
                hostList = id3Sdk.getHostList(id3Sdk.currentHome?.code)
                if (hostList.size == 1) {
                    checkedHostPosition = 0
                }
                baseAdapter.replaceAll(hostList)
            }
            .error {
                if (binding?.refreshLayout != null) {
                    if (binding?.refreshLayout!!.isRefreshing) {
                        binding?.refreshLayout!!.setRefreshing(false)
                    }
                }
            }

        super.trackRequest(observable)
    }

    /**
     * The callback counts only if its host mac equals the one stored by requestAddChild; two nulls
     * also count as equal. Success with a type different from pendingDeviceType is handled like a
     * failure.
     */
    override fun didDevicePair(
        result: Boolean,
        apiException: ApiException?,
        hostMac: String?,
        deviceType: String?,
        scanDevice: Device?
    ) {
        if (hostMac == this.hostMac) {
            if (result) {
                if (this.pendingDeviceType != null && this.pendingDeviceType == scanDevice?.deviceType) {
                    this.mac = scanDevice?.mac
                    this.deviceType = scanDevice?.deviceType
                    requestBindDevice()
                } else {
                    proceedAfterPair()
                }
            } else {
                proceedAfterPair()
            }
        }
    }

    /**
     * A bind error shows the failure page directly, without going through proceedAfterPair, so it
     * never leads to a retry in the other mode.
     */
    fun requestBindDevice() {
        val currentHome = id3Sdk.currentHome
        val observable = id3Sdk.doRequestBindDeviceToHome(
            currentHome?.code,
            mac,
            deviceType
        )
            .success { showPaired() }
            .error {
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(true)
                showStep(5)
            }

        super.trackRequest(observable)
    }

    /**
     * advanceStep calls this only after getDevice(mac) has returned non-null.
     */
    private fun openNextScreen() {
        val device = id3Sdk.getDevice(mac)
        val cmd = device.getCmd("type")
        val value = cmd?.data

        val isType9 = DeviceUtils.isType9Device(device)
        // A device that is not wireless-configurable always goes to the setting screen. A
        // configurable device goes there in two cases: mode 1 with type data 12 to 15, or mode 1
        // or mode 4 in the fully moved state. Type 9 devices read that state from currentState_B.
        // For example, a mode 1 device with type data 13 goes to settings.
        val needsSetStep = if (DeviceUtils.isWirelessConfigurable(device)) {
            (DeviceUtils.isWirelessMode1(device) && (value == 12 || value == 13 || value == 14 || value == 15)) ||
                    ((DeviceUtils.isWirelessMode1(device) || DeviceUtils.isWirelessMode4(device)) &&
                            DeviceUtils.isFullyMovedState(device, if (isType9) "currentState_B" else "currentState"))
        } else {
            true
        }

        // This is null when the wizard was opened without a room.
        val roomObj = intent.getSerializableExtra("object") as Room?

        if (needsSetStep) {
            DeviceSettingActivity.startForAdd(this, device, roomObj)
        } else {
            // A type 9 device that needs no setting step opens no screen, and the wizard still
            // closes.
            if (isType9) {
                // nothing
            } else {
                if (DeviceUtils.isWirelessMode4(device)) {
                    DeviceWifiReceiverPositionActivity.startWithRoom(this, device, roomObj)
                } else if (DeviceUtils.isOpenableState(device)) {
                    DevicePositionActivity.startCloseDirect(this, device, roomObj)
                } else if (DeviceUtils.isStoppedState(device)) {
                    DevicePositionActivity.startOpenDirect(this, device, roomObj)
                } else {
                    DeviceSetLimitStepActivity.launch(this, device, roomObj)
                }
            }
        }
        // The wizard closes after each of these branches.
        finish()
    }
}
