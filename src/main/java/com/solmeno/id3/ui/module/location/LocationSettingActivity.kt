/*
 * Shows one home (a location) and lets the user edit it: its name, an address worked out from
 * coordinates, the hubs registered under it and the accounts it is shared with. With no Home
 * extra, it creates a new home instead. initViews reads the Home from the "object" extra,
 * setupListeners fills LocationSettingXmlModel from it, and onViewsReady builds the hub list,
 * loads the shared accounts and starts locating. Location fixes arrive through LocationHelper
 * callbacks, and results from the screens it opens arrive in onActivityResult under codes 1–4 and
 * 257. Each SDK request goes through trackRequest with success and error callbacks, and most of
 * those callbacks dismiss the loading dialog.
 */
package com.solmeno.id3.ui.module.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Address
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.sdk.data.response.GetAuthorizedResponse.DestAccount
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityLocationSettingBinding
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.hub.HubAddActivity
import com.solmeno.id3.ui.module.hub.HubSettingActivity
import com.solmeno.id3.ui.module.hub.xmlmodel.HubItemXmlModel
import com.solmeno.id3.ui.module.location.xmlmodel.LocationAccountItemXmlModel
import com.solmeno.id3.ui.module.location.xmlmodel.LocationSettingXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.google.android.gms.maps.model.LatLng
import com.libra.superrecyclerview.WrapperAdapter
import com.smarthome.app.gaviota.R

import java.io.Serializable
import java.util.ArrayList

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import pub.devrel.easypermissions.EasyPermissions

import androidx.databinding.DataBindingUtil
import unnamed.ColorUtils
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils
import unnamed.LocationHelper
import unnamed.ToastUtils

class LocationSettingActivity : BaseSingleRecyclerViewActivity<ActivityLocationSettingBinding>(), EasyPermissions.PermissionCallbacks {

    /**
     * Puts the home under the "object" key that initViews reads back; passing null opens the
     * screen in add mode, which changes the title and adds a Done menu item.
     */
    companion object Launcher {
        fun start(activity: Activity, home: Home?) {
            activity.startActivity(
                Intent(activity, LocationSettingActivity::class.java)
                    .apply {
                        if (home != null) putExtra("object", home as Serializable)
                    }
            )
        }
    }

    /**
     * Null in add mode; onUpdateLocationSuccess replaces it with the SDK's copy of the same home
     * code.
     */
    private var home: Home? = null
    /**
     * Holds the hub list, kept apart from the base class's baseAdapter, which holds the shared
     * accounts.
     */
    private var adapter: BaseAdapter? = null
    /**
     * Either a plain instance used only for getAddressAt lookups, or one that initLocation wires
     * with onLocation and onError callbacks; only the wired one feeds onLocationFound.
     */
    private var locationHelper: LocationHelper? = null
    /**
     * Counts consecutive location errors: errors one to three each trigger a retry, the fourth
     * shows the GPS dialog and resets the count to 0.
     */
    private var retryCount = 0

    private var locating = false
    /**
     * Set when requestLocation stopped at the permission dialog, so that onPermissionsGranted
     * resumes locating once.
     */
    private var permissionPending = false

    private val xmlModel by lazy { LocationSettingXmlModel() }

    /**
     * Replaced with the current account list each time shareWithAccount runs.
     */
    private var accounts: ArrayList<DestAccount?> = ArrayList()

    override fun getLayoutId() = R.layout.activity_location_setting

    /**
     * Row layout the base class uses for its single recycler view, here the account rows.
     */
    override fun getLayoutId4() = R.layout.item_location_account

    private val hubRecyclerView
        get() = binding?.hubRecyclerView!!

    private val hubItemLayoutId
        get() = R.layout.item_hub

    /**
     * The save button doubles as the add-hub trigger; the list itself is filled later, in onStart
     * and the areas callbacks.
     */
    private fun initHubRecyclerView() {
        binding?.saveButton?.setOnClickListener { onAddHubClick(it) }

        hubRecyclerView.layoutManager = createLayoutManager()
        adapter = object : BaseAdapter() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                // Each hub row binds item_hub, and HubViewHolder calls back into
                // createHubItemModel to build the row's model.
                val dataBinding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(this@LocationSettingActivity), hubItemLayoutId, parent, false)
                return HubViewHolder(this@LocationSettingActivity, dataBinding)
            }
        }

        // The list lives inside a NestedScrollView, so it scrolls with the page; the page's scroll
        // position decides in onHomeScroll whether pull-to-refresh is allowed.
        hubRecyclerView.isNestedScrollingEnabled = false
        hubRecyclerView.adapter = WrapperAdapter(this@LocationSettingActivity, adapter)
    }

    /**
     * Takes one of two paths. If the home's lat and lng are both non-zero and pass
     * isValidCoordinate, it only reverse-geocodes the stored point into the address text: no GPS
     * fix and no update request. Otherwise it builds a callback-wired helper and calls
     * requestLocation. Example: lat 0.0, lng 121.5 makes the check at 107 false, so the
     * live-locate path runs.
     */
    private fun initLocation() {
        if (!(home?.lat?.equals(0.0) == true || home?.lng?.equals(0.0) == true)) {
            if (ToastUtils.isValidCoordinate(home?.lng, home?.lat)) {
                if (locationHelper == null) {
                    locationHelper = LocationHelper(applicationContext)
                }

                val lat = home?.lat
                val lng = home?.lng
                if (lat != null && lng != null) {
                    // A null result leaves the address text as it was.
                    val address: Address? = locationHelper?.getAddressAt(lat, lng)
                    if (address != null) {
                        updateAddressText(address)
                    }
                }

                return
            }
        }

        // Replaces any helper already held, so later locate calls report through these callbacks.
        locationHelper = LocationHelper(applicationContext)
            .onLocation { address -> onLocationFound(address) }
            .onError { ex -> onLocationError(ex) }

        requestLocation()
    }

    override fun initViews() {
        home = intent.getSerializableExtra("object") as Home?
        if (home == null) {
            setTitle(getString(R.string.title_add_new_location))
        }
    }

    override fun setupListeners() {
        binding?.scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> onHomeScroll(v, scrollX, scrollY, oldScrollX, oldScrollY) })

        binding?.refreshLayout?.setOnRefreshListener { onRefresh() }
        binding?.refreshLayout?.setColorSchemeResources(R.color.colorAccent)

        // Seeds the model. Owned home: enabled false, selected, checked and loading true, visible
        // false. Shared home: selected and loading false, visible true. The default home is never
        // selected. New home: enabled true, editable false.
        xmlModel.name.set(home?.name)
        xmlModel.enabled.set(home == null)
        xmlModel.selected.set(home != null)
        xmlModel.editable.set(home != null)
        // In the shown code loading only becomes false for shared homes, and the empty-hub checks
        // that clear editable require it to be false.
        xmlModel.loading.set(true)
        xmlModel.checked.set(false)
        xmlModel.visible.set(isSharedHome)

        if (home != null) {
            if (isSharedHome == false) {
                xmlModel.selected.set(true)
                xmlModel.checked.set(true)
                xmlModel.loading.set(true)
            } else {
                xmlModel.selected.set(false)
                xmlModel.loading.set(false)
            }

            if (home?.isDefault() == true) {
                xmlModel.selected.set(false)
            }
        }

        // Name, location, delete and add-account actions are wired only for owned or new homes;
        // for homes shared by others they are never set here.
        if (isSharedHome == false) {
            xmlModel.nameClick = View.OnClickListener { onNameItemClick(it) }
            xmlModel.locationClick = View.OnClickListener { onLocationItemClick(it) }
            xmlModel.deleteClick = View.OnClickListener { onDeleteHomeClick(it) }
            xmlModel.addAccountClick = View.OnClickListener { onAddAccountClick(it) }
        }

        binding?.model = xmlModel
    }

    /**
     * Computed again from the current home on every read, so it follows a home replaced after an
     * update.
     */
    private val isSharedHome
        get() = DeviceUtils.isSharedByOthers(home)

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    /**
     * Hands the account list to the base class, which binds its rows through bindXmlModel.
     */
    override fun getRecyclerView(): RecyclerView {
        return binding?.accountRecyclerView!!
    }

    /**
     * Builds one account row: the title comes from logo and the subtitle from loginName. The
     * delete handler keeps this bind-time position, and onDeleteAccountSuccess later removes the
     * row at that index.
     */
    override fun bindXmlModel(position: Int, data: Any?, headerBinding: ViewDataBinding): BaseXmlModel {
        val xmlModel = LocationAccountItemXmlModel()
        if (data != null && data is DestAccount) {
            xmlModel.subtitle.set(data.loginName)
            xmlModel.title.set(data.logo)

            xmlModel.deleteClick = View.OnClickListener { onDeleteAccountClick(data, position, it) }
        }

        return xmlModel
    }

    /**
     * Swaps the first hub row whose mac matches for the SDK's current Device object and redraws
     * only that row; rows that are not Devices are skipped.
     */
    override fun didDeviceDataReceive(mac: String?, deviceType: String?, args: ArrayList<*>?) {
        super.didDeviceDataReceive(mac, deviceType, args)
        val items = adapter?.getItems()
        if (items != null) {
            for (i in items.indices) {
                val item = items[i]
                if (item is Device) {
                    if (item.mac == mac){
                        val device = id3Sdk.getDevice(mac)
                        adapter?.setItem(i, device)
                        adapter?.notifyItemChanged(i)
                        break
                    }
                }
            }
        }
    }

    /**
     * Marks the matching hub online in place with flag 1, which createHubItemModel reads through
     * isOnline when the row is redrawn.
     */
    override fun didDeviceOnline(mac: String?, deviceType: String?) {
        val items = adapter?.getItems()
        if (items != null) {
            for (i in items.indices) {
                val item = items[i]
                if (item is Device) {
                    if (item.mac == mac) {
                        item.setDeviceOnline(1)
                        adapter?.notifyItemChanged(i)
                        break
                    }
                }
            }
        }
    }

    /**
     * Same lookup as didDeviceOnline, setting the flag to 0 so the row shows the offline suffix.
     */
    override fun didDeviceOffline(mac: String?, deviceType: String?) {
        val items = adapter?.getItems()
        if (items != null) {
            for (i in items.indices) {
                val item = items[i]
                if (item is Device) {
                    if (item.mac == mac) {
                        item.setDeviceOnline(0)
                        adapter?.notifyItemChanged(i)
                        break
                    }
                }
            }
        }
    }

    override fun onViewsReady() {
        super.onViewsReady()
        // The hub adapter is created here; the adapter?. calls in onStart do nothing while it is
        // still null.
        initHubRecyclerView()
        loadAuthorizedUsers()
        // Only the account request above dismisses it, so it shows only when that request runs.
        if (home != null && xmlModel.visible.get() == false) showLoading()
        // Locating starts last, after the account request and loading dialog are set up.
        initLocation()
    }

    /**
     * Refills the hubs from the SDK's cache each time the screen becomes visible, for example
     * after returning from adding a hub, then asks the server for areas, whose callbacks refill
     * the list again.
     */
    override fun onStart() {
        super.onStart()
        adapter?.replaceAll(id3Sdk.getHostList(home?.code))
        if (adapter?.getItems()?.isEmpty() == true && xmlModel.loading.get() == false) {
            xmlModel.editable.set(false)
        }

        loadAreasWithDevices()
    }

    /**
     * Runs only for an existing home that is not shared by others; in any other case it sends
     * nothing and dismisses nothing.
     */
    private fun loadAuthorizedUsers() {
        if (home != null && xmlModel.visible.get() == false) {
            val observable = id3Sdk.doRequestGetHomeAuthorized(home?.code)
                .success { onAuthorizedUsersLoaded(it) }
                .error { onAuthorizedUsersError(it) }

            trackRequest(observable)
        }
    }

    private fun onAuthorizedUsersLoaded(result: ArrayList<DestAccount>) {
        dismissLoadingDialog()
        baseAdapter.replaceAll(result)
    }

    private fun onAuthorizedUsersError(exception: ApiException?) {
        dismissLoadingDialog()
        CustomDialog.factory.showReminder(this, exception?.message)
    }

    /**
     * The Boolean result is ignored: success and failure both stop the refresh spinner and reload
     * hubs from the cache.
     */
    private fun loadAreasWithDevices() {
        val observable = id3Sdk.areasWithDevices
            .success { onAreasLoaded(it) }
            .error { onAreasError(it) }

        trackRequest(observable)
    }

    private fun onAreasLoaded(result: Boolean?) {
        binding?.refreshLayout?.isRefreshing = false
        adapter?.replaceAll(id3Sdk.getHostList(home?.code))
        if (adapter?.getItems()?.isEmpty() == true && xmlModel.loading.get() == false) {
            xmlModel.editable.set(false)
        }
    }

    private fun onAreasError(exception: ApiException?) {
        binding?.refreshLayout?.isRefreshing = false
        adapter?.replaceAll(id3Sdk.getHostList(home?.code))
        if (adapter?.getItems()?.isEmpty() == true && xmlModel.loading.get() == false) {
            xmlModel.editable.set(false)
        }
    }

    /**
     * Pull-to-refresh is allowed only at the very top. Scrolling away while a refresh is running
     * disables it; scrolling away while idle leaves it as it was.
     */
    private fun onHomeScroll(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY == 0) {
            binding?.refreshLayout?.isEnabled = true
        } else {
            if (binding?.refreshLayout?.isRefreshing == true) {
                binding?.refreshLayout?.isEnabled = false
            }
        }
    }

    /**
     * Both async blocks only send requests and return. Their results come through the callbacks,
     * and only the areas callbacks stop the spinner.
     */
    private fun onRefresh() {
        lifecycleScope.launch {
            async { loadAreasWithDevices() }
            async { loadAuthorizedUsers() }
        }
    }

    private fun onNameItemClick(it: View?) {
        editName(xmlModel.name.get())
    }

    private fun onAddHubClick(it: View?) {
        addHub()
    }

    /**
     * Stops at the hub limit first, then at a missing permission; checkLocationPermission returns
     * true exactly when it has shown the permission dialog.
     */
    private fun addHub() {
        if (DeviceUtils.isHostLimitReached(home?.code) == true) {
            CustomDialog.factory.showReminder(this, getString(R.string.max_limit_hub))
            return
        }

        if (checkLocationPermission(false)) {
            return
        }

        HubAddActivity.ActivityLauncher.startWithExtra(this, home?.code)
    }

    private fun onLocationItemClick(it: View?) {
        openLocationMap()
    }

    private fun onDeleteHomeClick(it: View?) {
        confirmDeleteHome(home)
    }

    /**
     * Deletion is refused while the home still has hubs or single-item devices, with a separate
     * message for each case. Example: one hub and no single-item devices shows the hub-only
     * message. Only an empty home reaches the confirm dialog.
     */
    private fun confirmDeleteHome(home: Home?) {
        val hostList = id3Sdk.getHostList(home?.code)
        val wifiDevices = id3Sdk.getDeviceListInHome(home?.code)
        val list = ArrayList<Device>()

        for (d in wifiDevices) {
            if (d.isSingleItem()) {
                list.add(d)
            }
        }

        if (hostList.size > 0 && list.isNotEmpty()) {
            CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_not_delete_home))
            return
        }

        if (hostList.size > 0) {
            CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_not_delete_home_host))
            return
        }

        if (list.isNotEmpty()) {
            CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_not_delete_home_wifi_device))
            return
        }

        CustomDialog.factory.showYesNo(
            this,
            getString(R.string.dialog_title_delete_location),
            getString(R.string.dialog_message_delete_location),
            getString(R.string.delete)
        ) { _, _ -> performDeleteHome(home) }
    }

    /**
     * On success the screen closes; on error it shows the server message and stays open.
     */
    private fun performDeleteHome(home: Home?) {
        showLoading()
        val observable = id3Sdk.doRequestDeleteHome(home?.code)
            .success { onDeleteHomeSuccess(it) }
            .error { onDeleteHomeError(it) }

        trackRequest(observable)
    }

    private fun onDeleteHomeSuccess(result: String?) {
        dismissLoadingDialog()
        finish()
    }

    private fun onDeleteHomeError(exception: ApiException?) {
        dismissLoadingDialog()
        CustomDialog.factory.showReminder(this, exception?.message)
    }

    private fun onDeleteAccountClick(account: DestAccount, position: Int, it: View?) {
        confirmDeleteAccount(account.loginName, home, position)
    }

    private fun confirmDeleteAccount(account: String, home: Home?, position: Int) {
        CustomDialog.factory.showYesNo(
            this,
            getString(R.string.dialog_title_delete_account),
            getString(R.string.dialog_message_delete_account),
            getString(R.string.delete)
        ) { _, _ -> performDeleteAccount(account, home, position) }
    }

    /**
     * Removes this account's authority over a list holding just this home; on success the account
     * row is dropped at its bind-time position.
     */
    private fun performDeleteAccount(account: String, home: Home?, position: Int) {
        showLoading()
        val observable = id3Sdk.doRequestCancelRoomAuthority(account, arrayListOf(home))
            .success { onDeleteAccountSuccess(position, it) }
            .error { onDeleteAccountError(it) }

        trackRequest(observable)
    }

    private fun onDeleteAccountSuccess(position: Int, result: Boolean?) {
        dismissLoadingDialog()
        baseAdapter.removeAt(position)
    }

    private fun onDeleteAccountError(exception: ApiException?) {
        dismissLoadingDialog()
        CustomDialog.factory.showReminder(this, exception?.message)
    }

    private fun onAddAccountClick(it: View?) {
        shareWithAccount(home)
    }

    /**
     * Refuses when isFiveOrMore holds for the current account count. Otherwise it collects the
     * non-null login names and passes them with the home to LocationAccountActivity.
     */
    private fun shareWithAccount(home: Home?) {
        if (DeviceUtils.isFiveOrMore(baseAdapter.getItemCount())) {
            CustomDialog.factory.showReminder(this,getString(R.string.max_limit_user_share))
            return
        }

        val strings = ArrayList<String>()
        // This cast assumes baseAdapter holds only the DestAccount rows filled by
        // onAuthorizedUsersLoaded.
        accounts = baseAdapter.getItems() as ArrayList<DestAccount?>
        for (account in accounts) {
            account?.loginName?.let { strings.add(it) }
        }

        LocationAccountActivity.start(this@LocationSettingActivity, strings, home)
    }

    /**
     * Picks the address text. With a locality: locality plus subLocality, else locality plus
     * thoroughfare, else locality alone. Without one: adminArea plus subAdminArea, else adminArea
     * alone. Example: locality "A", no subLocality, thoroughfare "B" gives "A,B".
     */
    private fun updateAddressText(address: Address) {
        if (address.locality.isNullOrEmpty() == true) {
            if (address.subAdminArea.isNullOrEmpty() == true) {
                xmlModel.address.set(address.adminArea)
            } else {
                xmlModel.address.set(address.adminArea + "," + address.subAdminArea)
            }
        } else {
            if (address.subLocality.isNullOrEmpty() == true) {
                if (address.thoroughfare.isNullOrEmpty() == true) {
                    xmlModel.address.set(address.locality)
                } else {
                    xmlModel.address.set(address.locality + "," + address.thoroughfare)
                }
            } else {
                xmlModel.address.set(address.locality + "," + address.subLocality)
            }
        }
    }

    /**
     * Holds the activity so each bind can reach createHubItemModel and the screen's state.
     */
    internal class HubViewHolder(private val locationSettingActivity: LocationSettingActivity, binding: ViewDataBinding) : BaseBindingViewHolder(binding) {
        override fun createModel(position: Int, data: Any?): BaseXmlModel {
            return locationSettingActivity.createHubItemModel(position, data, binding)
        }
    }

    /**
     * Only host Devices get filled in; any other data returns an empty model. Example: with three
     * rows, row 2 gets enabled false and rows 0 and 1 get true. selected mirrors whether the home
     * is shared.
     */
    private fun createHubItemModel(position: Int, data: Any?, headerBinding: ViewDataBinding?): BaseXmlModel {
        val xmlModel = HubItemXmlModel()
        if (data != null && data is Device && data.isHost) {
            xmlModel.text.set(DeviceUtils.getDisplayName(data) + if (data.isOnline) "" else "(${getString(R.string.offline)})")
            xmlModel.settingClick = View.OnClickListener { onHubSettingClick(data, it) }

            xmlModel.enabled.set(position != (adapter?.getItemCount() ?: 0) - 1)
            xmlModel.selected.set(this.xmlModel.visible.get())
            xmlModel.icon.set(ColorUtils.getDrawable(this, DeviceIconMapper.getWifiIcon(data)))

            val fwVersion = DeviceUtils.getFirmwareVersion(data)

            // Flags a firmware update only for owned homes, online hubs with a non-empty fwVersion
            // that compares lower, as a String, than getFirmwareVersion; for example "1.2" against
            // "1.3" gives a negative result and sets checked.
            xmlModel.checked.set(!xmlModel.selected.get() && data.isOnline && !data.fwVersion.isNullOrEmpty() && data.fwVersion!!.compareTo(fwVersion) < 0)
        }

        return xmlModel
    }

    private fun onHubSettingClick(dataX: Any, it: View?) {
        openHubSetting(dataX as Device)
    }

    private fun openHubSetting(data: Device) {
        HubSettingActivity.Launcher.start(this, data, home?.code)
    }

    /**
     * Needs location permission first. A new home opens the map at the model's coordinates; an
     * existing home is passed by code, or by an empty string if it has none.
     */
    private fun openLocationMap() {
        if (checkLocationPermission(false)) {
            return
        }
        if (home == null) {
            LocationMapActivity.startForLocation(this, LatLng(xmlModel.latitude.get(), xmlModel.longitude.get()))
        } else {
            LocationMapActivity.startForHomeCode(this, home?.code ?: "")
        }
    }

    /**
     * Clears the retry count and fills the address and coordinates. For an owned existing home it
     * also saves the fix to the server at once, keeping the current name; longitude is passed
     * before latitude.
     */
    private fun onLocationFound(address: Address) {
        retryCount = 0

        updateAddressText(address)
        xmlModel.latitude.set(address.latitude)
        xmlModel.longitude.set(address.longitude)

        if (home != null && xmlModel.visible.get() == false) {
            showLoading()
            val observable = id3Sdk.doRequestUpdateHome(home?.code, home?.name, null, address.longitude, address.latitude)
                .success { onUpdateLocationSuccess(it) }
                .error { onUpdateLocationError(it) }

            trackRequest(observable)
        }
    }

    private fun onUpdateLocationSuccess(result: Home?) {
        dismissLoadingDialog()
        // Reloads the home from the SDK cache so that later saves and retries use the updated
        // coordinates.
        home = id3Sdk.getHome(home?.code)
    }

    private fun onUpdateLocationError(exception: ApiException) {
        dismissLoadingDialog()
        CustomDialog.factory.showReminder(this, exception.message)
    }

    /**
     * A retry re-locates at the stored home coordinates. For a new home no retry call is made but
     * the count still rises, so the fourth error in a row shows the GPS message. Example: errors
     * 1–3 raise the count to 3; error 4 shows the reminder and resets it.
     */
    private fun onLocationError(ex: Exception?) {
        if (retryCount < 3) {
            retryCount++
            if (home != null) {
                locationHelper?.locateAt(home!!.lat, home!!.lng)
            }
        } else {
            retryCount = 0
            locating = false
            CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_gps_error))
        }
    }

    /**
     * Uses request code 1. A new home gets the name back in onActivityResult; an existing home
     * renames on the server through the callback.
     */
    private fun editName(name: String?) {
        if (home == null) {
            NameActivity.start(this, name, 1)
        } else {
            NameActivity.startWithCallback(this, name, 1) { renameHome(it) }
        }
    }

    private fun renameHome(name: String?) {
        // Sends the new name with coordinates 0.0 and 0.0; the result is reported back to the name
        // screen through NameActivity.noti.
        val observable = id3Sdk.doRequestUpdateHome(home?.code, name, null, 0.0, 0.0)
            .success { onRenameSuccess(name, it) }
            .error { onRenameError(it) }

        trackRequest(observable)
    }

    private fun onRenameSuccess(name: String?, result: Home?) {
        NameActivity.noti?.ok?.invoke()
        xmlModel.name.set(name)
    }

    private fun onRenameError(exception: ApiException?) {
        NameActivity.noti?.fail?.invoke(exception?.message)
    }

    /**
     * Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied get
     * called.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Returns true, and shows a dialog, unless both coarse and fine location are granted. Allowing
     * asks for permission with request code 102. With isFinish true, either button also closes the
     * screen. The dialog can't be dismissed without choosing.
     */
    private fun checkLocationPermission(isFinish: Boolean): Boolean {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            CustomDialog.factory.showConfirm(
                this,
                getString(R.string.dialog_title_allow_permission),
                getString(R.string.permission_open_gps_des),
                getString(R.string.dialog_permission_btn_setting),
                { _, _ ->
                    EasyPermissions.requestPermissions(
                        this@LocationSettingActivity,
                        getString(R.string.permission_location_des),
                        102,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    if (isFinish) finish()
                },
                getString(R.string.dialog_permission_btn_deny),
                { _, _ ->
                    if (isFinish) finish()
                }
            ).setCancelable(false)

            return true
        }
        return false
    }

    /**
     * Menu id 2 (Done) is added only in add mode.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (home == null) {
            menu?.add(Menu.NONE, 2, Menu.NONE, getString(R.string.done))?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Runs saveHome before the base handling, whatever item was selected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        saveHome()
        return super.onOptionsItemSelected(item)
    }

    /**
     * An empty name stops here. Otherwise it adds or updates the home with the model's
     * coordinates, which come from a location fix, the map result or the stored home.
     */
    private fun saveHome() {
        if (TextUtils.isEmpty(xmlModel.name.get())) {
            CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_input_name))
            return
        }

        if (home == null) {
            showLoading()
            val observable = id3Sdk.doRequestAddHome(xmlModel.name.get(), null, xmlModel.longitude.get(), xmlModel.latitude.get())
                .success { onAddHomeSuccess(it) }
                .error { onAddHomeError(it) }

            trackRequest(observable)
        } else {
            showLoading()
            val observable = id3Sdk.doRequestUpdateHome(home?.code, xmlModel.name.get(), null, xmlModel.longitude.get(), xmlModel.latitude.get())
                .success { onUpdateHomeSuccess(it) }
                .error { onUpdateHomeError(it) }

            trackRequest(observable)
        }
    }

    /**
     * After a new home is saved, a missing permission shows the dialog with isFinish true, so the
     * screen closes after the user chooses; otherwise it closes now.
     */
    private fun onAddHomeSuccess(result: Home?) {
        dismissLoadingDialog()
        if (checkLocationPermission(true)) {
            return
        }
        finish()
    }

    private fun onAddHomeError(exception: ApiException?) {
        dismissLoadingDialog()
        CustomDialog.factory.showReminder(this, exception?.message)
    }

    private fun onUpdateHomeSuccess(result: Home?) {
        dismissLoadingDialog()
        finish()
    }

    private fun onUpdateHomeError(exception: ApiException?) {
        dismissLoadingDialog()
        CustomDialog.factory.showReminder(this, exception?.message)
    }

    /**
     * Code 1 returns a name, 2 and 4 a LatLng, and 3 reloads the accounts. Code 257 is the
     * location-settings screen and is handled only when the result is not RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var location: LatLng? = null
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    xmlModel.name.set(data?.getStringExtra("object") ?: "")
                }
                2 -> {
                    val latLng = data?.getParcelableExtra("object") as LatLng?
                    latLng?.let {
                        xmlModel.latitude.set(it.latitude)
                        xmlModel.longitude.set(it.longitude)
                        home?.setLng(it.longitude)
                        home?.setLat(it.latitude)
                        // With the callback-wired helper, this fix reaches onLocationFound, which
                        // for an owned home also saves it to the server.
                        locationHelper?.locateAt(it.latitude, it.longitude)
                    }
                }
                3 -> {
                    showLoading()
                    loadAuthorizedUsers()
                }
                4 -> {
                    location = data?.getParcelableExtra("object") as LatLng?
                    if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
                        home?.setLng(location.longitude)
                        home?.setLat(location.latitude)

                        if (locationHelper == null) {
                            locationHelper = LocationHelper(applicationContext)
                        }

                        val address = locationHelper?.getAddressAt(location.latitude, location.longitude)
                        if (address != null) {
                            updateAddressText(address)
                        }
                    }
                }
            }
        } else if (requestCode == 257) {
            // Back from settings with GPS on: locate at the stored coordinates if the home has a
            // non-zero lat, otherwise take a fresh fix. With GPS still off, the reminder closes
            // the screen.
            if (LocationHelper.isGpsEnabled(this)) {
                if (home != null && home?.lat != 0.0) {
                    xmlModel.latitude.set(home!!.lat)
                    xmlModel.longitude.set(home!!.lng)
                    locationHelper?.locateAt(home!!.lat, home!!.lng)
                } else {
                    locationHelper?.locate()
                }
            } else {
                CustomDialog.factory.showReminderWithListener(this, getString(R.string.permission_open_gps_des), { _, _ ->  finish() })
            }
        }
    }

    /**
     * Existing home whose coordinates are not both zero: seed the model, check permission and GPS,
     * then locate at the stored point. Any other home takes the same checks and then a fresh fix.
     * Example: from initLocation, lat 0.0 and lng 121.5 takes the first branch here.
     */
    private fun requestLocation() {
        if (home != null && !(home?.lat == 0.0 && home?.lng == 0.0)) {
            xmlModel.latitude.set(home!!.lat)
            xmlModel.longitude.set(home!!.lng)

            if (checkLocationPermission(false)) {
                permissionPending = true
                return
            }

            if (!LocationHelper.isGpsEnabled(this)) {
                showGpsPermissionDialog()
                return
            }
            locationHelper?.locateAt(home!!.lat, home!!.lng)
            return
        }

        if (checkLocationPermission(false)) {
            permissionPending = true
            return
        }

        if (!LocationHelper.isGpsEnabled(this)) {
            showGpsPermissionDialog()
            return
        }

        locationHelper?.locate()
    }

    /**
     * Setting opens the system location settings for result 257; Deny does nothing, so no location
     * is taken.
     */
    private fun showGpsPermissionDialog() {
        CustomDialog.factory.showConfirm(
            this,
            getString(R.string.dialog_title_allow_permission),
            getString(R.string.permission_open_gps_des),
            getString(R.string.dialog_permission_btn_setting),
            { _, _ ->
                startActivityForResult(
                    Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    257
                )
            },
            getString(R.string.dialog_permission_btn_deny),
            { _, _ -> }
        ).setCancelable(false)
    }

    /**
     * Resumes requestLocation only when it was the caller that stopped for permission, and only
     * once.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (permissionPending) {
            permissionPending = false
            requestLocation()
        }
    }

    /**
     * Denial leaves permissionPending set, so a later grant handled here still resumes locating.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }
}
