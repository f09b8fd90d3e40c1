/*
 * The base class drives the list: it inflates getLayoutId4 rows into getRecyclerView with
 * createLayoutManager and asks bindXmlModel for one model per item. onStart refills the adapter
 * from the SDK. addHub puts two checks in front of the setup screen, one after the other.
 */
package com.solmeno.id3.ui.module.hub

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityHubManageBinding
import com.solmeno.id3.ui.module.hub.xmlmodel.HubItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.ColorUtils
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils
import unnamed.LocationHelper

/**
 * Lists the hubs of the current home; a row opens its hub settings and the add button starts the
 * hub setup.
 */
class HubManageActivity : BaseSingleRecyclerViewActivity<ActivityHubManageBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HubManageActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_hub_manage

    override fun initViews() {
    }

    override fun setupListeners() {
        // Homes shared by others are read-only, so they get no add button.
        binding?.addButton?.visibility = if (DeviceUtils.isCurrentHomeShared()) View.GONE else View.VISIBLE
        binding?.addButton?.setOnClickListener { addHub() }
    }

    override fun onStart() {
        super.onStart()
        // Reloaded on every start, so hubs added or renamed meanwhile show up on return.
        val hosts = id3Sdk.getHostList(id3Sdk.currentHome?.code)
        // The card around the list is hidden when the home has no hubs, so no empty frame shows.
        binding?.cardView?.visibility = if (hosts.isEmpty()) View.GONE else View.VISIBLE
        baseAdapter.replaceAll(hosts)
    }

    fun addHub() {
        val homeCode = id3Sdk.currentHome?.code
        // The limit is checked first, so at the limit the GPS reminder never appears.
        if (DeviceUtils.isHostLimitReached(homeCode)) {
            CustomDialog.factory.showReminder(this, getString(R.string.max_limit_hub))
            return
        }
        // Hub setup scans for the hub's Wi-Fi, which needs GPS on.
        if (!LocationHelper.isGpsEnabled(this)) {
            CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_open_gps_des))
            return
        }
        // homeCode is null when there is no current home, and it is passed on as it is.
        HubAddActivity.startWithExtra(this, homeCode)
    }

    override fun getLayoutId4() = R.layout.item_hub

    /**
     * Valid only once the binding exists; a null binding throws here.
     */
    override fun getRecyclerView(): RecyclerView = binding?.recyclerView!!

    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val xmlModel = HubItemXmlModel()
        if (item is Device) {
            // The offline label is appended in brackets: a hub named Hall shows "Hall" when online
            // and Hall followed by the offline string in brackets when offline.
            xmlModel.text.set(DeviceUtils.getDisplayName(item) + if (item.isOnline) "" else "(${getString(R.string.offline)})")
            xmlModel.icon.set(ColorUtils.getDrawable(this, DeviceIconMapper.getWifiIcon(item)))
            // Online hubs whose firmware sorts below the latest known version are flagged.
            xmlModel.checked.set(item.isOnline && !item.fwVersion.isNullOrEmpty() && item.fwVersion < DeviceUtils.getFirmwareVersion(item))
            xmlModel.itemClick = View.OnClickListener { HubSettingActivity.start(this, item, id3Sdk.currentHome?.code) }
            // The row and its settings control open the same screen.
            xmlModel.settingClick = xmlModel.itemClick
        }
        return xmlModel
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }
}
