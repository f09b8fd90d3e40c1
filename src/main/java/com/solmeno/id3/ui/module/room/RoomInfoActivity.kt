/*
 * Shows the rooms of the current home as pages of a view pager, with a tab strip above it, and
 * each page is a RoomInfoFragment. onViewsReady builds roomList and a fragments list in the same
 * order, so a pager position, a tab index and a list index all name the same room. It then picks
 * the starting page from currentRoom, which initViews reads from the intent. Each SDK device
 * callback is passed only to the fragment at the pager's current position, and only once that
 * fragment is added. receivedMacs records which devices have sent data, and the stopped flag
 * tracks whether the activity is between onStop and onStart.
 */
package com.solmeno.id3.ui.module.room

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityRoomInfoBinding
import com.solmeno.id3.ui.databinding.ItemRoomIndicatorBinding
import com.solmeno.id3.ui.module.home.DeviceAddView
import com.solmeno.id3.ui.module.room.xmlmodel.RoomIndicatorXmlModel
import com.solmeno.id3.ui.view.indicator.CommonNavigator
import com.solmeno.id3.ui.view.indicator.LinePagerIndicator
import com.solmeno.id3.ui.view.indicator.title.CommonPagerTitleView
import com.smarthome.app.gaviota.R
import androidx.databinding.DataBindingUtil
import unnamed.ColorUtils
import unnamed.CommonNavigatorAdapter
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils
import unnamed.IPagerIndicator
import unnamed.IPagerTitleView
import unnamed.IndicatorHelper
import unnamed.ToastUtils
import unnamed.ViewPagerHelper

class RoomInfoActivity : BaseBindingActivity<ActivityRoomInfoBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_room_info

    /** @see BaseBindingActivity.onLoadingTimeout */
    override fun onLoadingTimeout() {
        // 找到当前显示的 Fragment 并通知它
        if (fragments.size > 0) {
            // The position falls back to 0 when the binding or pager is null; it can index
            // fragments directly because the pager adapter's getItem returns fragments[position].
            val position = binding?.viewpager?.currentItem ?: 0
            val fragment = fragments[position]
            if (fragment is RoomInfoFragment) {
                if (fragment.isAdded) {
                    fragment.showTimeoutDialog()
                }
            }
        }
    }

    private var navigator: CommonNavigator? = null

    private var currentRoom: Room? = null

    override fun initViews() {
        // The key "object" matches the one written by start(). A missing extra gives null, and
        // onViewsReady then finds no match and opens page 0.
        currentRoom = intent.getSerializableExtra("object") as Room?

    }

    /**
     * Public so other code can check it; it is true after onStop and false again after onStart.
     */
    var stopped = false

    override fun setupListeners() {

    }

    override fun onViewsReady() {
        // When the unassigned room has devices, it is inserted at index 0 of the list returned by
        // roomListInHome, so every real room moves one page to the right.
        roomList = id3Sdk.roomListInHome
        val unassignedRoom = DeviceUtils.createUnassignedRoom(this)
        if (unassignedRoom.devices.isNotEmpty()) {
            roomList.add(0, unassignedRoom)
        }
        fragments.clear()
        for (room in roomList) {
            fragments.add(RoomInfoFragment.newInstance(room))
        }
        // The menu is rebuilt because onCreateOptionsMenu decides whether to show the add item
        // from roomList, which has only now been filled.
        invalidateOptionsMenu()
        // The tabs are spread to fit the screen only if they all fit. For example, if dp2px gives
        // 216 per tab, 5 tabs take 1080 and fit a 1080-pixel screen, while 6 tabs take 1296 and do
        // not.
        val width: Int = fragments.size * ToastUtils.dp2px(this, 72.0f)
        navigator?.adjustMode = width <= resources.displayMetrics.widthPixels
        binding?.viewpager?.adapter?.notifyDataSetChanged()
        navigator?.adapter?.notifyDataSetChanged()
        binding?.viewpager?.offscreenPageLimit = 1
        // Returning POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages, so
        // a refilled fragments list is shown instead of stale pages.
        binding?.viewpager?.setAdapter(object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItemPosition(`object`: Any): Int {
                return PagerAdapter.POSITION_NONE
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
        })

        navigator = CommonNavigator(this@RoomInfoActivity)
        navigator?.setAdapter(object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val binding = DataBindingUtil.inflate<ItemRoomIndicatorBinding>(
                    LayoutInflater.from(context),
                    R.layout.item_room_indicator,
                    null,
                    false
                )
                commonPagerTitleView.setContentView(binding?.root)
                val model = RoomIndicatorXmlModel()
                // roomList[index] is the same room as fragments[index] because both lists are
                // built in one loop over roomList.
                val room: Room = roomList[index]


                // 当前页的标签设为选中
                if (this@RoomInfoActivity.binding?.viewpager?.currentItem == index) {
                    model.selected.set(true)
                } else {
                    model.selected.set(false)
                }

                model.subtitle.set(
                        DeviceIconMapper.getIconResource(
                                context,
                                room.logo,
                                DeviceIconMapper.ROOM_TYPE
                        ))
                model.title.set(room.name)
                binding?.setModel(model)
                // A tap on a tab moves the pager to that tab's index; selectPage does not use the
                // clicked view.
                commonPagerTitleView.setOnClickListener { selectPage(this@RoomInfoActivity, index, it) }
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    // Only selection changes the tab's look; onEnter and onLeave are empty, so
                    // there is no gradual change while scrolling.
                    override fun onSelected(index: Int, totalCount: Int) {
                        model.selected.set(true)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        model.selected.set(false)
                    }
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)

                // 设置指示线高度和颜色
                indicator.lineHeight =
                    ToastUtils.dp2px(this@RoomInfoActivity, 3.0f).toFloat()
                // The !! throws if the navigator passes a null context.
                indicator.setColors(ColorUtils.getColor(context!!, R.color.redChooseColor))

                return indicator
            }


            private fun selectPage(context: RoomInfoActivity, index: Int, it: View?) {
                context.binding?.viewpager?.setCurrentItem(index)
            }

        })

        // 绑定viewpager和指示器
        binding?.indicator?.setNavigator(navigator)

        ViewPagerHelper.bind(binding?.indicator, binding?.viewpager)
        IndicatorHelper.setup(binding?.indicator)
        //默认选中传入的房间，找不到则选第一个
        var pos = roomList.indexOf(currentRoom)
        if (pos == -1) {
            pos = 0
        }
        binding?.viewpager?.setCurrentItem(pos)

        binding?.viewpager?.setScroll(false);
    }

    /**
     * Parallel to roomList; index i always holds the fragment for roomList[i].
     */
    val fragments = ArrayList<Fragment>()

    var roomList: ArrayList<Room> = ArrayList()

    /**
     * Only the visible page's fragment re-runs setupObservers; other pages are not told about the
     * update.
     */
    override fun didDeviceUpdate(mac: String?, deviceType: String?) {
        if (fragments.size > 0) {
            val position = binding?.viewpager?.currentItem ?: 0
            val fragment = fragments[position]
            if (fragment is RoomInfoFragment) {
                if (fragment.isAdded) {
                    fragment.setupObservers()
                }
            }
        }
    }

    /**
     * Holds each MAC once, in arrival order, for as long as the activity lives; other code uses
     * containsMac and removeMac to check and clear entries.
     */
    var receivedMacs = ArrayList<String>()


    override fun didDeviceDataReceive(mac: String?, deviceType: String?, cmdList: ArrayList<*>?) {
        super.didDeviceDataReceive(mac, deviceType, cmdList)

        // mac!! throws if the SDK passes a null MAC, before any list or device lookup.
        if (!receivedMacs.contains(mac!!)) {
            receivedMacs.add(mac)
        }

        val dev = id3Sdk.getDevice(mac)
        dev?.let {
            // Any data from a device counts as proof that it is online, so a device marked offline
            // is set online again before the page is told.
            if (!dev.isOnline) {
                dev.setDeviceOnline(1);
            }
        }
        if (fragments.size > 0) {
            val position = binding?.viewpager?.currentItem ?: 0
            val fragment = fragments[position]
            if (fragment is RoomInfoFragment) {
                if (fragment.isAdded) {
                    fragment.onDeviceUpdated(mac, deviceType, cmdList);
                }
            }
        }
    }

    override fun didDeviceOffline(mac: String?, deviceType: String?) {
        if (fragments.size > 0) {
            val position = binding?.viewpager?.currentItem ?: 0
            val fragment = fragments[position]
            if (fragment is RoomInfoFragment) {
                if (fragment.isAdded) {
                    fragment.refreshDeviceAt(mac, deviceType);
                }
            }
        }
    }

    override fun didDeviceOnline(mac: String?, deviceType: String?) {
        if (fragments.size > 0) {
            val position = binding?.viewpager?.currentItem ?: 0
            val fragment = fragments[position]
            if (fragment is RoomInfoFragment) {
                if (fragment.isAdded) {
                    fragment.refreshDeviceAt(mac, deviceType);
                }
            }
        }
    }


    /**
     * Status reports go to the visible fragment's onDeviceRemoved together with their command
     * list.
     */
    override fun didDeviceStatusReceive(mac: String?, deviceType: String?, cmdList: java.util.ArrayList<*>?) {
        if (fragments.size > 0) {
            val position = binding?.viewpager?.currentItem ?: 0
            val fragment = fragments[position]
            if (fragment is RoomInfoFragment) {
                if (fragment.isAdded) {
                    fragment.onDeviceRemoved(mac, deviceType, cmdList);
                }
            }
        }
    }

    override fun shouldHideTitleBarLayout(): Boolean {
        return false
    }

    /** @see BaseBindingActivity.onCreateOptionsMenu */
    @Override
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The add item is left out when there are no rooms or when the current home is shared; its
        // id 2 is matched in onOptionsItemSelected.
        if (roomList.size <= 0) {
        } else {
            if (!DeviceUtils.isCurrentHomeShared())
                menu.add(Menu.NONE, 2, 0, getString(R.string.add))
                    .setIcon(R.drawable.ic_add)
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** @see BaseBindingActivity.onOptionsItemSelected */
    @Override
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == 2) {
            // The add dialog gets the room of the visible page, looked up through the same index
            // as fragments.
            val position = binding?.viewpager?.currentItem ?: 0
            var room: Room = roomList[position]
            val popView = DeviceAddView(this)
            popView.showDialog(room)
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * onRestart runs only when a stopped activity comes back, so the visible fragment's resetState
     * runs each time the user returns to this screen.
     */
    override fun onRestart() {
        super.onRestart()
        if (fragments.size > 0) {
            val position = binding?.viewpager?.currentItem ?: 0
            val fragment = fragments[position]
            if (fragment is RoomInfoFragment) {
                if (fragment.isAdded) {
                    fragment.resetState()
                }
            }
        }
    }

    companion object {
        /**
         * Nothing happens when context is null; a null room still starts the activity, which then
         * opens the first page.
         */
        fun start(context: Activity?, room: Room?) {
            context?.let {
                val intent = Intent(context, RoomInfoActivity::class.java)
                intent.putExtra("object", room)
                it.startActivity(intent)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        stopped = false
    }

    override fun onStop() {
        // The flag is set before super.onStop, so it is already true while the base class's stop
        // work runs.
        stopped = true
        super.onStop()
    }

    /**
     * Returns null when there are no pages or the visible fragment is not added. Otherwise it
     * reads the Room stored under the fragment argument "object", and the non-null cast throws if
     * that argument is missing.
     */
    fun getCurrentRoomCode(): String? {
        if (fragments.size > 0) {
            val position = binding?.viewpager?.currentItem ?: 0
            val fragment = fragments[position]
            if (fragment is RoomInfoFragment) {
                if (fragment.isAdded) {
                    return (fragment.arguments?.get("object") as Room).code
                }
            }
        }
        return null
    }

    fun isDialogShowing(): Boolean {
        // A null loadingDialog counts as not showing.
        return loadingDialog?.isShowing?:false
    }

    fun containsMac(mac: String): Boolean {
        return receivedMacs.contains(mac)
    }

    fun removeMac(mac: String) {
        receivedMacs.remove(mac)
    }


}
