/*
 * Lists the user's homes, marks the current one and lets the user add, select or edit a home.
 * onStart reloads the adapter from the SDK's home list each time the screen becomes visible, so
 * changes made in LocationSettingActivity show up on return. bindXmlModel builds one
 * LocationItemXmlModel per row, wiring its item click to selectHome and its setting click to
 * editHome, and flags owned homes that have outdated online hosts.
 */
package com.solmeno.id3.ui.module.location

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityLocationManageBinding
import com.solmeno.id3.ui.module.location.xmlmodel.LocationItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.DeviceUtils

class LocationManageActivity: BaseSingleRecyclerViewActivity<ActivityLocationManageBinding>() {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LocationManageActivity::class.java))
        }
    }

    fun addHome() {
        // Adding is blocked with a message once DeviceUtils reports the home limit. Otherwise the
        // setting screen opens with a null home, unlike editHome, which passes the chosen one.
        if (DeviceUtils.isHomeLimitReached()) {
            CustomDialog.showMessage(this, getString(R.string.max_limit_home))
        } else {
            LocationSettingActivity.start(this, null)
        }
    }

    private fun onAddClick(view: View) {
        addHome()
    }

    private fun onItemClick(any: Any?, view: View) {
        any as Home
        selectHome(any)
    }

    fun selectHome(item: Home?) {
        // Only the SDK's current home changes here; the full refresh makes bindXmlModel recompute
        // each row's selected flag against the new current home.
        id3Sdk.setCurrentHome(item?.code)
        baseAdapter.notifyDataSetChanged()
    }

    private fun onSettingClick(any: Any?, view: View) {
        editHome(any as Home)
    }

    fun editHome(item: Home?) {
        LocationSettingActivity.start(this, item)
    }

    override fun getLayoutId() = R.layout.activity_location_manage
    override fun onViewsReady() {
        binding?.buttonAdd?.setOnClickListener { onAddClick(it) }
    }

    override fun initViews() {
    }

    override fun setupListeners() {
    }

    override fun onStart() {
        super.onStart()
        baseAdapter.replaceAll(id3Sdk.homeList)
    }

    override fun getLayoutId4() = R.layout.item_location
    override fun getRecyclerView(): RecyclerView = binding?.recyclerLocations!!

    override fun bindXmlModel(position: Int, any: Any?, vb: ViewDataBinding): BaseXmlModel {
        val xmlModel = LocationItemXmlModel()
        if (any is Home) {
            xmlModel.title.set(any.name)
            xmlModel.selected.set(any == id3Sdk.currentHome)
            xmlModel.settingClick = View.OnClickListener {
                onSettingClick(any, it)
            }
            xmlModel.itemClick = View.OnClickListener {
                onItemClick(any, it)
            }
            // visible is false only for the final row: with 3 homes, position 2 gets false and
            // positions 0 and 1 get true.
            if (position == baseAdapter.itemCount - 1) {
                xmlModel.visible.set(false)
            } else {
                xmlModel.visible.set(true)
            }
            // flag owned homes whose online hosts run older firmware than the latest known
            if (!any.isShared()) {
                // Shared homes skip the check, so their checked flag stays false; for owned homes,
                // one outdated online host is enough to set it.
                id3Sdk.getHostList(any.code)
                        .filter { it.isOnline }
                        .forEach {
                            val favFwVersion = DeviceUtils.getFirmwareVersion(it)
                            val version = it.fwVersion
                            if (!version.isNullOrEmpty() && version < favFwVersion) {
                                xmlModel.checked.set(true)
                            }
                        }
            }
        }
        return xmlModel
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }
}
