/*
 * Shows the switch modes from a string resource, checks the row whose mode type matches the mode
 * passed in, and passes a tapped row position to the callback given to start. The caller reports
 * back through the static notifier. Its ok handler closes the screen, and its fail handler shows
 * the message in a dialog. Both dismiss the loading dialog shown on tap. onDestroy clears both
 * statics unless the activity is only being recreated for a configuration change.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.ui.app.Noti
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeviceSwitchModeBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSwitchModeItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.ColorUtils

class DeviceSwitchModeActivity : BaseSingleRecyclerViewActivity<ActivityDeviceSwitchModeBinding>() {
    private var selectedIndex: Int? = null
    private var initialMode: Int? = null

    override fun getLayoutId() = R.layout.activity_device_switch_mode

    override fun initViews() {
        // getIntExtra gives -1 when no mode was passed, so no row is checked unless the type array
        // itself holds -1.
        initialMode = intent.getIntExtra("object", -1)

        // Preselect the row whose mode type matches the mode passed in
        resources.getIntArray(R.array.device_switch_mode_type).apply {
            // An index in the type array is used as a row position in the string array, so both
            // arrays must keep the same order. If a type repeats, the last match wins.
            forEachIndexed { index, element ->
                initialMode?.let {
                    if (element == it) selectedIndex = index
                }
            }
        }

        notifier = object : Noti {
            override var ok: (() -> Unit)? = { onSwitchSucceeded() }
            override var fail: ((String?) -> Unit)? = { msg -> onSwitchFailed(msg) }
        }
    }

    override fun setupListeners() {

    }

    override fun getLayoutId4() = R.layout.item_device_switch_mode

    override fun getRecyclerView(): RecyclerView = binding?.recyclerView!!

    override fun bindXmlModel(
        position: Int,
        item: Any?,
        binding: ViewDataBinding
    ) = DeviceSwitchModeItemXmlModel().apply {
        if (item is String) {
            itemName.set(item)

            // With the mode found at index 2, only row 2 shows the checked drawable.
            if (selectedIndex == null || position != selectedIndex)
                itemDetail.set(null)
            else itemDetail.set(ColorUtils.getDrawable(this@DeviceSwitchModeActivity, R.drawable.ic_cb_checked))

            // The callback gets the row position, not the mode type from the type array.
            itemClick = View.OnClickListener { notifyItemSelected(position) }
            // With four rows, only position 3 gets itemVisible false.
            if (position == baseAdapter.itemCount - 1) {
                itemVisible.set(false)
            } else itemVisible.set(true)
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        val itemArray = resources.getStringArray(R.array.device_switch_mode)
        // The adapter's item count comes from this list, and bindXmlModel's last-row check depends
        // on it.
        baseAdapter.replaceAll(ArrayList<String>().apply { itemArray.forEach { add(it) } })
    }

    fun notifyItemSelected(item: Int) {
        showLoading()
        // The loading dialog stays until notifier's ok or fail runs. If itemCallback is null,
        // nothing here dismisses it.
        itemCallback?.invoke(item)
    }

    private fun onSwitchFailed(msg: String?) {
        dismissLoadingDialog()
        CustomDialog.showMessage(this, msg)
    }

    private fun onSwitchSucceeded() {
        dismissLoadingDialog()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // On a configuration change, itemCallback is kept, and the recreated activity's initViews
        // sets notifier again.
        if (!isChangingConfigurations) {
            notifier = null
            itemCallback = null
        }
    }

    companion object {
        /**
         * These are static so the caller can reach this screen. onDestroy clears them, except on a
         * configuration change, so they stop holding the callback and this activity.
         */
        var itemCallback: ((Int) -> Unit)? = null
        var notifier: Noti? = null

        fun start(activity: Activity, item: Int?, callback: ((Int) -> Unit)?) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    DeviceSwitchModeActivity::class.java
                ).apply { if (item != null) putExtra("object", item) },
                3
            )
            itemCallback = callback
        }
    }

}
