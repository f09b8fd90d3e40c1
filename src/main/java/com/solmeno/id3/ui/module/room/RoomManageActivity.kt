/*
 * Shows the rooms of the current home in a list that can be reordered by dragging, and opens room
 * settings for a row or for a new room. Rooms come from id3Sdk on every onStart and go into the
 * base adapter, where bindItemModel turns each Room into a RoomManageItemXmlModel with click and
 * drag handlers. setupRecyclerView attaches an ItemTouchHelper whose moves reach moveItem, which
 * swaps entries and sends the new order back to id3Sdk. editMode, read in initViews, hides the add
 * button and is copied into every row model.
 */
package com.solmeno.id3.ui.module.room

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityRoomManageBinding
import com.solmeno.id3.ui.module.room.xmlmodel.RoomManageItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.libra.superrecyclerview.WrapperAdapter
import com.libra.superrecyclerview.helper.ItemTouchHelperAdapter
import com.libra.superrecyclerview.helper.OnStartDragListener
import com.libra.superrecyclerview.helper.SimpleItemTouchHelperCallback
import com.smarthome.app.gaviota.R
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils
import java.util.Collections

open class RoomManageActivity : BaseSingleRecyclerViewActivity<ActivityRoomManageBinding>(), OnStartDragListener {
    companion object {
        fun launch(activity: Activity) {
            val intent = Intent(activity, RoomManageActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Created in setupRecyclerView; while it is still null, onStartDrag does nothing.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Takes the result of DeviceUtils.isCurrentHomeShared() in initViews; when true the add button
     * is hidden and each Room row model gets editMode true.
     */
    var editMode = false
        private set

    override fun getLayoutId(): Int = R.layout.activity_room_manage

    override fun initViews() {
        editMode = DeviceUtils.isCurrentHomeShared()
    }

    override fun setupListeners() {
    }

    override fun onViewsReady() {
        if (editMode) {
            binding?.addButton?.visibility = View.GONE
        } else {
            binding?.addButton?.visibility = View.VISIBLE
        }
        binding?.addButton?.setOnClickListener { addRoom() }
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every onStart, so rooms changed in RoomSettingActivity show up when the user
        // returns.
        loadRooms()
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        itemTouchHelper?.startDrag(viewHolder!!)
    }

    //----------Recyclerview-----------------------------------------------------------------------
    override fun getLayoutId4(): Int = R.layout.item_room_manager

    override fun getRecyclerView(): RecyclerView = binding?.recyclerView!!

    /**
     * Each new holder passes its binding to onBindingCreated and builds its row model through
     * bindItemModel; bindingViewHolder keeps only the holder created last.
     */
    override fun createBaseAdapter(): BaseAdapter = object : BaseAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(this@RoomManageActivity), getLayoutId4(), parent, false)
            bindingViewHolder = object : BaseBindingViewHolder(binding) {
                init {
                    onBindingCreated(this.binding)
                }

                override fun createModel(position: Int, item: Any?): BaseXmlModel {
                    return bindItemModel(position, item, this)
                }
            }
            return bindingViewHolder!!
        }
    }

    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        return RoomManageItemXmlModel()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // The adapter is read after super.setupRecyclerView(), and this cast throws if it is not a
        // WrapperAdapter.
        val adapter = getRecyclerView().adapter as WrapperAdapter
        val callback = SimpleItemTouchHelperCallback(adapter)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(getRecyclerView())
        // Moves reported by the touch helper go to moveItem; swipe dismissal is ignored.
        adapter.setItemTouchHelperAdapter(object : ItemTouchHelperAdapter {
            override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
                return moveItem(fromPosition, toPosition)
            }

            override fun onItemDismiss(position: Int) {
            }

        })
    }

    /**
     * Swaps the two entries in the adapter's list in place and sends the whole list to
     * id3Sdk.orderRoomList; for example rooms [A, B, C] moved from 0 to 1 become [B, A, C].
     * Returns false and changes nothing when either index is at or past itemCount.
     */
    open fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < baseAdapter.itemCount && toPosition < baseAdapter.itemCount) {
            Collections.swap(baseAdapter.getItems(), fromPosition, toPosition)
            id3Sdk.orderRoomList(baseAdapter.getItems() as ArrayList<Room>)
            return true
        } else {
            return false
        }
    }

    //----------Item-------------------------------------------------------------------------------
    open fun bindItemModel(position: Int, item: Any?, viewHolder: RecyclerView.ViewHolder?): BaseXmlModel {
        // Items that are not a Room keep the model defaults and get no handlers.
        val itemXmlModel = RoomManageItemXmlModel()
        var dragIcon: View? = null
        if (viewHolder != null) {
            dragIcon = viewHolder.itemView.findViewById<ImageView>(R.id.drag)
        }
        if (item is Room) {
            itemXmlModel.logo.set(DeviceIconMapper.getIconResource(this, item.logo, DeviceIconMapper.ROOM_TYPE))
            itemXmlModel.name.set(item.name)
            itemXmlModel.settingClick = View.OnClickListener {
                openRoomSetting(item)
            }
            itemXmlModel.orderClick = View.OnLongClickListener {
                onStartDrag(viewHolder)
                true
            }
            // Touching the drag handle starts the drag at once without a long press; every branch
            // returns false so the event is not consumed, and ACTION_UP still reports a click.
            dragIcon?.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    onStartDrag(viewHolder)
                    false
                } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                    view.performClick()
                    false
                } else {
                    false
                }
            }
            // Only the last row hides its divider: with 3 rooms, position 2 equals 3 - 1.
            if (position == baseAdapter.itemCount - 1) {
                itemXmlModel.dividerVisible.set(false)
            } else {
                itemXmlModel.dividerVisible.set(true)
            }
            itemXmlModel.editMode.set(editMode)
        }
        return itemXmlModel
    }

    open fun loadRooms() {
        baseAdapter.replaceAll(id3Sdk.roomListInHome)
    }

    open fun addRoom() {
        // At the room limit only a message dialog is shown; otherwise RoomSettingActivity starts
        // with a null room, where openRoomSetting passes an existing one.
        if (DeviceUtils.isRoomLimitReached()) {
            CustomDialog.showMessageDialog(this, getString(R.string.max_limit_room))
            return
        }
        RoomSettingActivity.start(this, null)
    }

    private fun openRoomSetting(room: Room?) {
        RoomSettingActivity.start(this, room)
    }
}
