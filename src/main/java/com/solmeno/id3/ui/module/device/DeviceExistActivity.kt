/*
 * Shows the home's rooms with their devices in an expandable list so the user can pick devices,
 * either for a room (device mode) or for rules (rule mode), as chosen by the "tag" extra. The
 * companion's start methods build the launch intent and may store a static callback. On done,
 * submitSelection hands the picked list to that callback if set, or otherwise returns it as the
 * activity result. The static noti, set in onStart, routes a later success to dismissAndFinish and
 * a failure to showErrorDialog. loadRoomDevices drops currentRoom, so initViews must fill it
 * before setupRecyclerView runs.
 */
package com.solmeno.id3.ui.module.device

import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.collection.ArrayMap
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.app.Noti
import com.solmeno.id3.ui.base.BaseRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeviceExistBinding
import com.solmeno.id3.ui.view.CustomDialog
import com.solmeno.id3.ui.view.flodingcell.ScrollSpeedLinearLayoutManger
import com.libra.superrecyclerview.SuperRecyclerView
import com.libra.superrecyclerview.WrapperAdapter
import com.libra.superrecyclerview.expand.ExpandAdapter
import com.smarthome.app.gaviota.R
import java.io.Serializable
import unnamed.DeviceUtils

class DeviceExistActivity : BaseRecyclerViewActivity<ActivityDeviceExistBinding>() {


    /**
     * Groups in display order; only loadRoomDevices fills this list and roomDevices, and each room
     * in it has at least one device.
     */
    var roomList = mutableListOf<Room>()
    var roomDevices = ArrayMap<Room, Collection<Device>>()
    var mode = MODE_DEVICE
    var currentRoom: Room? = null
    var adapter: ExpandAdapter<*>? = null
    /**
     * In device mode this is the caller's list; in rule mode it is built from the rules' macs;
     * either way it is what submitSelection hands back.
     */
    var selectedDevices = arrayListOf<Device>()
    var selectRuleList = arrayListOf<Rule>()

    var pendingDevices = arrayListOf<String>()

    override fun setupRecyclerView() {
        getRecyclerView2().setLayoutManager(createLayoutManager())
        createItemDecoration()?.let {
            getRecyclerView2().addItemDecoration(it)
        }
        adapter = createExpandAdapter().also {
            getRecyclerView2().setAdapter(WrapperAdapter(this, it))
        }
        loadRoomDevices()
        // Set after loadRoomDevices so the adapter gets the filled lists rather than empty ones.
        adapter?.setList(roomList, roomDevices, true)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager = ScrollSpeedLinearLayoutManger(this)

    /**
     * Throws if binding is still null.
     */
    override fun getRecyclerView2(): SuperRecyclerView = binding?.recyclerView!!

    override fun getLayoutId() = R.layout.activity_device_exist

    override fun getLayoutId2(): Int = 0

    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        return BaseXmlModel()
    }

    override fun setupListeners() {}

    override fun initViews() {
        // Without a "tag" extra the screen opens in device mode.
        mode = intent.getIntExtra("tag", MODE_DEVICE)
        if (mode == MODE_RULE) {
            // Rules whose mac id3Sdk no longer resolves to a device are dropped by mapNotNull, so
            // selectedDevices can be shorter than selectRuleList.
            selectRuleList = intent.getSerializableExtra("object") as ArrayList<Rule>
            selectedDevices.addAll(selectRuleList.mapNotNull { id3Sdk.getDevice(it.mac) })
        } else {
            // A null room means loadRoomDevices excludes no room.
            currentRoom = intent.getSerializableExtra("extra") as Room?
            selectedDevices = intent.getSerializableExtra("object") as ArrayList<Device>
            title = getString(R.string.addDevice)
        }
    }

    // Scrolls the list so that an expanded item near the bottom becomes visible.
    fun scrollItemIntoView(view: View, position: Int, isVisible: Boolean, hasAngle: Boolean) {
        val recyclerView = binding?.recyclerView!!.recyclerView
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // Bottom edge of the list's content area, compared below with the item's top in window
        // coordinates.
        val recyclerViewVisiableHeight = recyclerView.bottom - recyclerView.paddingBottom
        val lastVisiablePosition = (recyclerView.layoutManager as ScrollSpeedLinearLayoutManger).findLastVisibleItemPosition()
        if (isVisible) {
            if (hasAngle) {
                // For example, a top at 1500 with a visible height of 2000 gives 1500 + 764 = 2264
                // > 2000, so the list scrolls.
                if (location[1] + 764 > recyclerViewVisiableHeight) {
                    if (position == lastVisiablePosition - 1) {
                        val valueAnimator = ValueAnimator.ofInt(135)
                        valueAnimator.duration = 800
                        valueAnimator.interpolator = LinearInterpolator()
                        // Each update scrolls by the current animated value, so the total distance
                        // is the sum of all values seen over the 800 ms, not 135.
                        valueAnimator.addUpdateListener { animation ->
                            recyclerView.smoothScrollBy(0, animation.animatedValue as Int)
                        }
                        valueAnimator.start()
                    } else {
                        recyclerView.smoothScrollToPosition(position + 2)
                    }
                }
            } else {
                if (location[1] + 382 > recyclerViewVisiableHeight) {
                    recyclerView.smoothScrollToPosition(position + 1)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The done item appears only when at least one room has devices to pick.
        if (roomList.isNotEmpty()) {
            menu?.add(0, 2, 0, getString(R.string.done))?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The static fields hold lambdas that reach activities. Clearing them stops a later launch,
     * such as startForRules, from using stale callbacks. The caller's callbacks stay across a
     * configuration change, as the new screen still answers through them.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cleared on every destroy because it holds callbacks bound to this instance; onStart sets
        // it again.
        noti = null
        if (!isChangingConfigurations) {
            rulesCallback = null
            devicesCallback = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, whatever its id, submits the selection.
        submitSelection()
        return super.onOptionsItemSelected(item)
    }

    fun submitSelection() {
        when {
            // The rules callback is checked first, so if both are set only it runs. The screen
            // stays open with loading shown; dismissAndFinish or showErrorDialog are reached
            // through noti.
            null != DeviceExistActivity.rulesCallback -> {
                showLoading()
                DeviceExistActivity.rulesCallback?.let { it(selectRuleList) }
            }
            null != DeviceExistActivity.devicesCallback -> {
                showLoading()
                DeviceExistActivity.devicesCallback?.let { it(selectedDevices) }
            }
            else -> {
                // With no callback the selection goes back through onActivityResult, keyed
                // "object" in both modes.
                val intent = Intent()
                if (mode == MODE_RULE) {
                    intent.putExtra("object", selectRuleList)
                } else {
                    intent.putExtra("object", selectedDevices)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Checking a device that already belongs to a room first asks the user to confirm a move, and
     * only the confirm button adds it. Both buttons refresh the adapter so the list redraws from
     * selectedDevices. The contains guard keeps a device from being added twice, and unchecking
     * removes its first equal entry.
     */
    fun onDeviceChecked(device: Device, checked: Boolean) {
        if (checked) {
            val room = id3Sdk.getRoom(device)
            if (room != null) {
                CustomDialog.showTwoChoice(this, getString(R.string.dialog_title_reminder),
                        java.lang.String.format(getString(R.string.dialog_message_move_device), room.name
                                ?: "", getString(R.string.newRoom)),
                        DialogInterface.OnClickListener { dialog, which ->
                            if (!selectedDevices.contains(device))
                                selectedDevices.add(device)
                            adapter?.notifyDataSetChanged()
                        }, DialogInterface.OnClickListener { _, _ ->
                    adapter?.notifyDataSetChanged()
                })
            } else {
                if (!selectedDevices.contains(device))
                    selectedDevices.add(device)
                adapter?.notifyDataSetChanged()
            }
        } else {
            selectedDevices.remove(device)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        // Built again on each start so both callbacks reach the instance that is currently
        // showing.
        noti = object : Noti {
            override var ok: (() -> Unit)? = FinishCallback(this@DeviceExistActivity)
            override var fail: ((String?) -> Unit)? = ShowMessageCallback(this@DeviceExistActivity)
        }
    }

    fun showErrorDialog(msg: String?) {
        // The loading shown by submitSelection is dismissed before the reminder dialog appears.
        dismissLoadingDialog()
        CustomDialog.showReminder(this, msg)
    }

    private fun createExpandAdapter(): ExpandAdapter<*> {
        return DeviceExistExpandAdapter(this)
    }

    fun dismissAndFinish() {
        dismissLoadingDialog()
        finish()
    }

    /**
     * Rebuilds both collections from scratch: the unassigned group comes first, then the home's
     * rooms in id3Sdk order minus currentRoom, and rooms without devices are skipped. For example,
     * with rooms A, B and C, currentRoom A and B empty, the list is the unassigned group (if it
     * has devices) followed by C.
     */
    private fun loadRoomDevices() {
        roomList.clear()
        roomDevices.clear()

        run {
            val unassigned = DeviceUtils.createUnassignedRoom(this)
            if (unassigned.devices.isNotEmpty()) {
                roomList.add(unassigned)
                roomDevices.put(unassigned, unassigned.devices)
            }
        }

        val roomListInHome = id3Sdk.roomListInHome
        roomListInHome.remove(currentRoom)
        for (room in roomListInHome) {
            val devices = id3Sdk.getDeviceListInRoom(room.code)
            if (devices.isNotEmpty()) {
                roomList.add(room)
                roomDevices.put(room, devices)
            }
        }
    }

    companion object {

        val MODE_DEVICE = 0

        val MODE_RULE = 1

        /**
         * Static, so it outlives the launching call; the start methods set it right after
         * startActivityForResult.
         */
        var rulesCallback: ((ArrayList<*>) -> Unit)? = null
            get() = field
            set(value) {
                field = value
            }

        var devicesCallback: ((ArrayList<*>) -> Unit)? = null
            get() = field
            set(value) {
                field = value
            }


        var noti: Noti? = null
            get() = field
            set(value) {
                field = value
            }

        // Values of types other than those listed are not put into the intent.
        private fun createIntent(activity: Activity, vararg params: Pair<String, Any?>): Intent {
            val intent = Intent(activity, DeviceExistActivity::class.java)
            for (param in params) {
                // A null value matches no branch, so a null room adds no "extra" and currentRoom
                // reads back as null. String comes before Serializable so the String overload of
                // putExtra is used.
                when (val value = param.second) {
                    is String -> intent.putExtra(param.first, value)
                    is Int -> intent.putExtra(param.first, value)
                    is Long -> intent.putExtra(param.first, value)
                    is Double -> intent.putExtra(param.first, value)
                    is Float -> intent.putExtra(param.first, value)
                    is Boolean -> intent.putExtra(param.first, value)
                    is Serializable -> intent.putExtra(param.first, value)
                    is Parcelable -> intent.putExtra(param.first, value)
                }
            }
            return intent
        }

        /**
         * Launches with request code 3. pendingDevices must be non-null, since the cast to
         * Serializable throws on null.
         */
        fun startForDevices(activity: Activity, room: Room?, pendingDevices: ArrayList<*>?, callback: ((ArrayList<*>) -> Unit)?) {
            activity.startActivityForResult(createIntent(activity,
                    "extra" to room,
                    "object" to (pendingDevices as Serializable),
                    "tag" to MODE_DEVICE
            ), 3)
            devicesCallback = callback
        }

        /**
         * Leaves rulesCallback untouched, so submitSelection falls back to setResult only while it
         * is null.
         */
        fun startForRules(activity: Activity, pendingDevices: ArrayList<*>?) {
            activity.startActivityForResult(createIntent(activity,
                    "object" to (pendingDevices as Serializable),
                    "tag" to MODE_RULE
            ), 3)
        }

        fun startForRulesWithCallback(activity: Activity, pendingDevices: ArrayList<*>?, callback: ((ArrayList<*>) -> Unit)?) {
            activity.startActivityForResult(createIntent(activity,
                    "object" to (pendingDevices as Serializable),
                    "tag" to MODE_RULE
            ), 3)
            rulesCallback = callback
        }
    }

    /**
     * Maps 30 to 70 and 70 to 30.
     */
    fun invertProgress(progress: Int): Int = 100 - progress
}
