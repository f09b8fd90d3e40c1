/*
 * Shows the home's rooms in a list, marks the current room with a check, and hands back the room
 * the user taps. If a static onRoomPicked callback is set, a pick calls it and shows loading. The
 * screen then waits until callbacks.ok closes it, or callbacks.fail shows a message. Without a
 * callback, the room goes back as the activity result and the screen finishes. callbacks is
 * rebuilt on each onStart, so code outside this screen can report how a pick turned out to the
 * instance now showing.
 */
package com.solmeno.id3.ui.module.room

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.app.Noti
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityRoomChooseBinding
import com.solmeno.id3.ui.module.room.xmlmodel.RoomChooseItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R

import unnamed.DeviceIconMapper
import unnamed.ColorUtils

/**
 * Room choice screen
 *
 */
class RoomChooseActivity : BaseSingleRecyclerViewActivity<ActivityRoomChooseBinding>() {

    /**
     * The selected room, which starts from the Intent extra and changes with each new pick.
     */
    private var room: Room? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_room_choose
    }

    override fun initViews() {
        // This is null when the starter passed no room, and then no row gets the check mark.
        room = intent.getSerializableExtra("object") as Room?
    }

    override fun setupListeners() {}

    override fun onDestroy() {
        super.onDestroy()
        // Both fields are static, and the callbacks capture this activity, so clearing them stops
        // a destroyed screen staying reachable. The caller's onRoomPicked stays across a
        // configuration change, as the new screen still answers through it.
        callbacks = null
        if (!isChangingConfigurations) onRoomPicked = null
    }

    override fun onStart() {
        super.onStart()
        // The list is reloaded from the SDK on every start, so it shows the current rooms each
        // time the screen returns.
        baseAdapter.replaceAll(id3Sdk.roomListInHome)
        callbacks = object : Noti {
            override var ok: (() -> Unit)? = { closeActivity() }
            override var fail: ((String?) -> Unit)? = { showMessageDialog(it) }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun getLayoutId4() = R.layout.item_room_choose

    override fun getRecyclerView(): RecyclerView {
        return binding?.recyclerView!!
    }

    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val xmlModel = RoomChooseItemXmlModel()
        if (item is Room) {
            xmlModel.title.set(item.name)
            xmlModel.icon.set(DeviceIconMapper.getIconResource(this, item.logo, DeviceIconMapper.ROOM_TYPE))
            // This uses Room's equals: the row matching the starting or last picked room gets the
            // checked drawable, and every other row gets none.
            if (item == room) {
                xmlModel.description.set(ColorUtils.getDrawable(this, R.drawable.ic_cb_checked))
            } else {
                xmlModel.description.set(null)
            }
            xmlModel.itemClick = View.OnClickListener { selectRoom(item) }
            // The last row sets visible to false and the others set it true, so with 5 rooms
            // position 4 is false and positions 0 to 3 are true.
            if (position == baseAdapter.itemCount - 1) {
                xmlModel.visible.set(false)
            } else {
                xmlModel.visible.set(true)
            }
        }
        return xmlModel
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    fun selectRoom(room: Room) {
        // Tapping the room that is already selected does nothing, so no second callback or result
        // is sent.
        if (this.room == room) {
            return
        }
        this.room = room
        // With a callback, the screen stays open under loading until callbacks.ok or fail is
        // called. Without one, it finishes at once with RESULT_OK and the room under "object".
        if (onRoomPicked != null) {
            showLoading()
            onRoomPicked?.invoke(room)
        } else {
            val intent = Intent()
            intent.putExtra("object", room)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun showMessageDialog(msg: String?) {
        dismissLoadingDialog()
        CustomDialog.instance.showMessage(this, msg)
    }

    private fun closeActivity() {
        dismissLoadingDialog()
        finish()
    }

    companion object {

        /**
         * Anyone can read this, but only this class sets it. Each handler dismisses loading first;
         * ok then finishes the screen, and fail shows the given message.
         */
        var callbacks: Noti? = null
            private set

        /**
         * This is static, so it outlives the Intent; start does not reset it, and only a full
         * destroy clears it.
         */
        private var onRoomPicked: ((Room) -> Unit)? = null

        fun start(activity: Activity, room: Room?) {
            val starter = Intent(activity, RoomChooseActivity::class.java)
            if (room != null) {
                starter.putExtra("object", room)
            }
            // Both starters use request code 3, so the caller's onActivityResult sees the same
            // code either way.
            activity.startActivityForResult(starter, 3)
        }

        fun startForResult(activity: Activity, room: Room?, onRoomPicked: ((Room) -> Unit)?) {
            val starter = Intent(activity, RoomChooseActivity::class.java)
            if (room != null) {
                starter.putExtra("object", room)
            }
            activity.startActivityForResult(starter, 3)
            // It is set after launching, and this works because the new screen reads it only when
            // a row is tapped.
            setOnRoomPicked(onRoomPicked)
        }

        fun setOnRoomPicked(onRoomPicked: ((Room) -> Unit)?) {
            RoomChooseActivity.onRoomPicked = onRoomPicked
        }
    }
}
