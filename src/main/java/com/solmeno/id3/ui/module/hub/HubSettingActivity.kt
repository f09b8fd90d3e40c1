/*
 * Shows and edits a hub's settings (remark name, Wi‑Fi, firmware and deletion), and also runs as a
 * final step when a hub is being added. Launcher writes the device, add-mode flag and home id into
 * the intent, and initViews reads them back; setupListeners depends on those fields already being
 * set when it fills and binds HubSettingXmlModel. onStart swaps in the SDK's cached copy of the
 * device. Firmware checks go refreshDeviceInfo, then checkFirmwareUpdate, then a version request.
 * In add mode the done item saves the name, then fetchLatestVersion offers an update before the
 * screen closes.
 */
package com.solmeno.id3.ui.module.hub

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.solmeno.id3.sdk.data.AppVersion
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityHubSettingBinding
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.hub.xmlmodel.HubSettingXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.DeviceUtils

class HubSettingActivity : BaseBindingActivity<ActivityHubSettingBinding>() {

    /**
     * Passed in under the "object" extra. Replaced by refreshDeviceInfo and onStart, so later
     * calls read the newest copy.
     */
    var device: Device? = null

    var addMode: Boolean = false

    var homeId: String? = null

    // 离线
    var offline: Boolean = false

    /**
     * A single instance, bound to the layout in setupListeners; the click handlers and result
     * callbacks all write into it.
     */
    val xmlModel by lazy { HubSettingXmlModel() }

    override fun getLayoutId(): Int {
        return R.layout.activity_hub_setting
    }

    override fun initViews() {
        // The extra keys must match those written by Launcher; a missing extra leaves the field
        // null or false.
        device = intent.getSerializableExtra("object") as Device?
        addMode = intent.getBooleanExtra("tag", false)
        homeId = intent.getStringExtra("extra")
        if (addMode)
            setTitle(getString(R.string.add_hub))
    }

    override fun setupToolbar() {
        super.setupToolbar()
        if (addMode) setBackVisible(false)
    }

    override fun setupListeners() {
        if (!addMode) {
            // In add mode the name stays empty, so saveSettings will refuse to save until the user
            // enters one.
            xmlModel.model.set(DeviceUtils.getDisplayName(device))
        }

        xmlModel.state.set(device?.ssid)
        val home = id3Sdk.getHome(homeId)
        xmlModel.name.set(home?.name)
        xmlModel.version.set(device?.mac)
        xmlModel.firmwareVersion.set(device?.fwVersion)

        xmlModel.nameClick = View.OnClickListener {
            // 更改备注名称
            openNameEditor(xmlModel.model.get())
        }
        xmlModel.updateWifiClick = View.OnClickListener {
            // 配置wifi
            this.openWifiSettings()
        }
        xmlModel.firmwareClick = View.OnClickListener {
            // 固件升级
            refreshDeviceInfo()
        }
        xmlModel.deleteClick = View.OnClickListener {
            // 删除设备
            showDeleteDialog()
        }

        xmlModel.busy.set(addMode)

        // The firmware string is compared lexicographically with the value from DeviceUtils, so
        // "1.10" < "1.9" counts as lower. The flag is set only when the device is online; a null
        // device gives false.
        if (!xmlModel.firmwareVersion.get().isNullOrEmpty()) {
            val current = DeviceUtils.getFirmwareVersion(device)
            xmlModel.offline.set(device?.isOnline ?: false && xmlModel.firmwareVersion.get()!! < current)
        }

        binding?.run {
            model = xmlModel
        }
    }

    private fun openNameEditor(name: String?) {
        if (addMode) {
            // In add mode no callback is attached and nothing is saved here; outside add mode the
            // callback checks the name and saves it at once.
            NameActivity.start(this, name, 2)
        } else {
            NameActivity.startWithCallback(this, name, 2) { applyName(it) }
        }
    }

    private fun applyName(name: String?) {
        // Rejects a name that is already used as an alias by any host in this home. The failure
        // goes back to NameActivity through its noti callback instead of a dialog here.
        val matched = id3Sdk.getHostList(homeId).firstOrNull { it.deviceAlias != null && it.deviceAlias == name }
        if (matched != null) {
            NameActivity.noti?.fail?.invoke(getString(R.string.dialog_message_name_exist))
            return
        }
        id3Sdk
                .doRequestDeviceUpdateInHome(device?.mac, device?.deviceType, name, null, homeId)
                .success { updateNotify(name, it) }
                .error { NameActivity.noti?.fail?.invoke(it?.message) }
                .let { trackRequest(it) }

    }

    fun openWifiSettings() {
        HubUpdateWifiActivity.start(this, device)
    }

    fun refreshDeviceInfo() {
        // Both outcomes continue to checkFirmwareUpdate; on error the check runs on the device and
        // offline values already held.
        showLoading()
        id3Sdk.doRequestGetDeviceInfo(device?.mac, device?.deviceType)
                .success { device ->
                    // The lambda's device shadows the field, so the field is assigned explicitly;
                    // the offline flag follows the refreshed device's state.
                    this@HubSettingActivity.device = device
                    offline = !device.isOnline
                    dismissLoadingDialog()
                    checkFirmwareUpdate()
                }
                .error {
                    dismissLoadingDialog()
                    checkFirmwareUpdate()
                }.let {
                    trackRequest(it)
                }
    }

    fun fetchLatestVersion() {
        // A null fwVersion turns into the text "null" in the template, so it counts as different
        // from any real lastVersion and the update dialog appears.
        id3Sdk.doRequestDeviceVersion("", device?.mac, device?.deviceType)
                .success {
                    if ("${device?.fwVersion}" != it.lastVersion) {
                        // 指示有更新
                        CustomDialog.showConfirmWithCancel(
                                this,
                                getString(R.string.dialog_title_tips),
                                getString(R.string.dialog_message_version, it.description
                                        ?: "")) { _, _ ->
                            // 执行更新操作
                            id3Sdk.doGetDeviceListInLan()
                            // Dismissing the dialog finishes this screen whether the user
                            // confirmed or cancelled. When no update is needed, or the request
                            // fails, the screen finishes directly, so a save in add mode always
                            // ends here.
                            HubUpdateActivity.start(this, device, it)
                        }?.setOnDismissListener { finish() }
                    } else
                        finish()
                }
                .error { finish() }
                .let { trackRequest(it) }

    }

    private fun checkFirmwareUpdate() {
        // A null device makes isOnline == false evaluate false, so it passes this check unless the
        // offline field is set.
        if (device?.isOnline == false || offline) {
            CustomDialog.showReminder(this, getString(R.string.dialog_message_hub_offline))
            return
        }
        // RSSI levels 0 and 1 count as too weak for an update; any other level goes on to the
        // version request.
        when (DeviceUtils.getRssiLevel(device)) {
            0, 1 -> {
                CustomDialog.showReminder(this, getString(R.string.dialog_message_hub_rssi_weak))
            }
            else -> {
                showLoading()
                id3Sdk.doRequestDeviceVersion("", device?.mac, device?.deviceType)
                        .success {
                            dismissLoadingDialog()
                            // If the installed version differs from the server's lastVersion, the
                            // update screen opens; otherwise the user is told the firmware is
                            // current.
                            if ("${device?.fwVersion}" != it.lastVersion) {
                                id3Sdk.doGetDeviceListInLan()
                                HubUpdateActivity.start(this, device, it)
                            } else {
                                CustomDialog.showMessage(
                                        this@HubSettingActivity,
                                        getString(R.string.reminder),
                                        getString(R.string.dialog_message_version_isnew))
                            }
                        }
                        .error {
                            dismissLoadingDialog()
                            CustomDialog.showReminder(this@HubSettingActivity, it?.message)
                        }
                        .let { trackRequest(it) }
            }
        }
    }

    private fun showDeleteDialog() {
        CustomDialog.showYesNo(this,
                getString(R.string.dialog_title_delete_hub),
                getString(R.string.dialog_message_delete_hub),
                getString(R.string.delete)) { _, _ ->
            showLoading()
            // On success the screen closes because the hub is gone; on failure it stays open and
            // shows the server message.
            id3Sdk.doRequestDeviceDelete(this.device)
                    .success {
                        dismissLoadingDialog()
                        finish()
                    }
                    .error {
                        dismissLoadingDialog()
                        CustomDialog.showReminder(this, it?.message)
                    }
                    .let { trackRequest(it) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // The returned name gets the same duplicate-alias check as applyName, but it
                    // is only stored in the model here. The server is updated later by
                    // saveSettings.
                    val name = data?.getStringExtra("object")
                    val matched = id3Sdk.getHostList(homeId).firstOrNull { it.deviceAlias != null && it.deviceAlias == name }
                    if (matched != null) {
                        CustomDialog.showReminder(this, getString(R.string.dialog_message_name_exist))
                        return
                    }
                    xmlModel.model.set(name)
                }
                17 -> {
                    // The update result carries an AppVersion under "extra". Unlike the other
                    // places that set this flag, this one does not look at whether the device is
                    // online; e.g. lastVersion "1.2" against current "1.3" sets it true.
                    val version = data?.getSerializableExtra("extra") as AppVersion?
                    xmlModel.firmwareVersion.set(version?.lastVersion)
                    val current = DeviceUtils.getFirmwareVersion(device)
                    val lastVersion = version?.lastVersion
                    xmlModel.offline.set(!lastVersion.isNullOrBlank() && lastVersion < current)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (addMode) {
            menu?.run {
                // Item id 2 is the done action, added only in add mode, where the back button is
                // hidden by setupToolbar.
                add(0, 2, 0, getString(R.string.done))?.run {
                    setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Runs for every selected item, not only done, before the base class handles the item.
        saveSettings()
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        device?.run {
            // Looks up the SDK's copy by the old device's mac. If the lookup returns null, the
            // field becomes null and later calls see no device.
            device = id3Sdk.getDevice(this.mac)
            if (!TextUtils.isEmpty(device?.fwVersion)) {
                xmlModel.firmwareVersion.set(device?.fwVersion)
                val current = DeviceUtils.getFirmwareVersion(device)
                xmlModel.offline.set(device?.isOnline ?: false && !xmlModel.firmwareVersion.get()
                        .isNullOrEmpty() && xmlModel.firmwareVersion.get()!! < current)
            }
            xmlModel.state.set((device?.ssid) ?: null)
        }
    }

    private fun saveSettings() {
        // An empty remark name blocks saving, and no request is sent.
        if (TextUtils.isEmpty(xmlModel.model.get())) {
            CustomDialog.showReminder(this, getString(R.string.dialog_message_input_name))
            return
        }
        showLoading()
        id3Sdk.doRequestDeviceUpdateInHome(device?.mac,
            device?.deviceType,
            xmlModel.model.get(),
            null,
            homeId)
            .success {
                dismissLoadingDialog()
                // After a successful save, the version check decides whether to offer an update;
                // either way the screen then finishes.
                fetchLatestVersion()
            }
            .error {
                dismissLoadingDialog()
                CustomDialog.showReminder(this, it?.message)
            }.let { trackRequest(it) }
    }

    private fun updateNotify(name: String?, it: Device) {
        // Updates the visible name and tells NameActivity, through its noti callback, that the
        // save succeeded.
        xmlModel.model.set(name)
        NameActivity.noti?.ok?.invoke()
    }

    companion object Launcher {

        fun start(activity: Activity, device: Device?, homeId: String?) {
            val intent = Intent(activity, HubSettingActivity::class.java)
            // Null values are left out of the intent, so initViews reads them back as null.
            if (device != null) intent.putExtra("object", device)
            if (homeId != null) intent.putExtra("extra", homeId)
            activity.startActivity(intent)
        }

        fun startAddMode(activity: Activity, device: Device?, homeId: String?) {
            val intent = Intent(activity, HubSettingActivity::class.java)
            if (device != null) intent.putExtra("object", device)
            // The "tag" flag switches on add mode: a new title, no back button, an empty name and
            // the done menu item.
            intent.putExtra("tag", true)
            if (homeId != null) intent.putExtra("extra", homeId)
            activity.startActivity(intent)
        }

    }

}
