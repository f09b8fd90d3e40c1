/*
 * Hosts the home screen: a slide-out side menu, three swipeable pages with tabs (rooms, scenes,
 * timers), an add button in the toolbar, and red badges for hub firmware updates and device
 * status. When the views are ready it builds the drawer, pages and tabs, then starts loading
 * devices, scenes, timers and areas in parallel. The areas result picks the current home, rebuilds
 * the menu, refreshes the pages and may report the home's location. Each onStart rebinds the user
 * info and recomputes the badges. Sign-in redirects come from a failed token refresh or from
 * extras set by the companion launchers.
 */
package com.solmeno.id3.ui.module.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.location.Address
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.base.BaseBindingFragment
import com.solmeno.id3.ui.databinding.ActivityMainBinding
import com.solmeno.id3.ui.module.device.DeviceManageActivity2
import com.solmeno.id3.ui.module.feedback.FeedbackActivity
import com.solmeno.id3.ui.module.getui.PushMessagesActivity
import com.solmeno.id3.ui.module.home.xmlmodel.MainXmlModel
import com.solmeno.id3.ui.module.hub.HubManageActivity
import com.solmeno.id3.ui.module.integration.SystemIntegrationActivity
import com.solmeno.id3.ui.module.location.LocationManageActivity
import com.solmeno.id3.ui.module.login.SignInActivity
import com.solmeno.id3.ui.module.room.RoomManageActivity
import com.solmeno.id3.ui.module.scene.SceneManagerActivity
import com.solmeno.id3.ui.module.timer.TimerManagerActivity
import com.solmeno.id3.ui.module.user.SettingActivity
import com.solmeno.id3.ui.view.BadgeView
import com.solmeno.id3.ui.view.CustomDialog
import com.google.android.material.tabs.TabLayout
import com.smarthome.app.gaviota.R
import io.reactivex.functions.Consumer
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions
import unnamed.ColorUtils
import unnamed.DeviceUtils
import unnamed.Id3Manager
import unnamed.LocationHelper
import unnamed.TabHelper
import unnamed.ToastUtils

/**
 * 主界面
 */
class MainActivity : BaseBindingActivity<ActivityMainBinding>() {
    /**
     * Created once on first need and then reused, so its location callback keeps the home captured
     * on that first call.
     */
    private var locationHelper: LocationHelper? = null
    private val xmlModel: MainXmlModel by lazy { MainXmlModel() }
    private val fragments = arrayListOf<BaseBindingFragment<*>>()
    /**
     * Each badge is built lazily on first use and anchored to its view: the toolbar back view, the
     * subtitle view or the title view.
     */
    private val toolbarBadge by lazy { BadgeView(this, backView) }
    private val deviceBadge by lazy { BadgeView(this, binding?.subtitleView) }
    private val hubBadge by lazy { BadgeView(this, binding?.titleView) }

    override fun getLayoutId() = com.libra.wheelview.R.layout.activity_main

    /**
     * Order matters: setupTabs walks the fragments and tabs that setupViewPager creates, so the
     * pager must be set up first.
     */
    override fun onViewsReady() {
        setupDrawer()
        setupViewPager()
        setupTabs()
        loadAllData()
        showUploadLogDialog()
        initServices()
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // 导航按钮点击切换侧边菜单
        backView?.setOnClickListener { view -> toggleDrawer(view) }
    }

    override fun shouldHideTitleBarLayout() = false

    /**
     * All click handlers are set on the model before it is assigned to the binding, so the layout
     * sees them all when it binds.
     */
    override fun setupListeners() {
        // 绑定数据模型
        xmlModel.settingClick = View.OnClickListener { openSettings() }
        xmlModel.locationClick = View.OnClickListener { openLocationManage() }
        xmlModel.hubClick = View.OnClickListener { openHubManage() }
        xmlModel.roomClick = View.OnClickListener { openRoomManage() }
        xmlModel.deviceClick = View.OnClickListener { openDeviceManage() }
        xmlModel.sceneClick = View.OnClickListener { openSceneManage() }
        xmlModel.timerClick = View.OnClickListener { openTimerManage() }
        xmlModel.integrationClick = View.OnClickListener { openIntegration() }
        xmlModel.feedbackClick = View.OnClickListener { openFeedback() }
        xmlModel.pushMsgClick = View.OnClickListener { openPushMessages() }
        binding?.model = xmlModel
    }

    /**
     * 切换侧边菜单
     */
    private fun toggleDrawer(view: View) {
        // The scroll view is the drawer panel itself, so this opens or closes the side menu
        // depending on its current state.
        if (binding?.drawerLayout?.isDrawerOpen(binding?.scrollView!!) == true) {
            binding?.drawerLayout?.closeDrawer(binding?.scrollView!!)
        } else {
            binding?.drawerLayout?.openDrawer(binding?.scrollView!!)
        }
    }

    /**
     * 设置侧边菜单
     */
    private fun setupDrawer() {
        val drawer = binding?.drawerLayout!!
        val toolbar = toolbar!!

        // 侧边菜单滑动动画
        val toggle = object : ActionBarDrawerToggle(this, drawer, toolbar, R.string.open, R.string.close) {
            // slideOffset runs from 0 (closed) to 1 (open). The page content shrinks from 1.0 to
            // 0.8 (0.9 at half open) and slides right by the drawer width times slideOffset. The
            // drawer grows from 0.7 to 1.0, and its alpha reduces to 0.6 + 0.4 * slideOffset,
            // going from 0.6 to 1.0.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                val content = binding?.drawerLayout?.getChildAt(0)
                val wScale = 0.8f + 0.2f * (1 - slideOffset)    // 缩小动画
                val hScale = 1 - 0.3f * (1 - slideOffset)       // 缩小动画
                drawerView.scaleX = hScale
                drawerView.scaleY = hScale
                drawerView.alpha = 0.6f + 0.4f * (1 - (1 - slideOffset))
                content?.translationX = drawerView.measuredWidth * (1 - (1 - slideOffset))
                // The pivot is the left edge at mid-height, so the content shrinks toward the left
                // while it is pushed right.
                content?.pivotX = 0f
                content?.pivotY = (content?.measuredHeight ?: 0) / 2f // 固定一下缩放中心点
                content?.invalidate()
                content?.scaleX = wScale
                content?.scaleY = wScale
            }
        }
        // The built-in hamburger icon is turned off; the back view's own listener from
        // setupToolbar opens the menu.
        toggle.setDrawerIndicatorEnabled(false)
        toggle.syncState()
        binding?.drawerLayout?.addDrawerListener(toggle)
        binding?.drawerLayout?.setScrimColor(Color.TRANSPARENT)            // 透明遮罩
        binding?.drawerLayout?.setDrawerElevation(0f)                      // 取消阴影
        // The side menu takes 68.1% of the screen width, for example 735 px on a 1080 px wide
        // screen.
        binding?.scrollView?.layoutParams?.width = (resources.displayMetrics.widthPixels * 0.681).toInt()
    }


    /**
     * 设置首页分页显示
     */
    private fun setupViewPager() {
        fragments.add(RoomFragment.newInstance())
        fragments.add(SceneFragment.newInstance())
        fragments.add(TimerFragment.createInstance())
        // Page order must match the titles array: room, scene, timer.
        binding?.viewPager?.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            private val titles = arrayOf(getString(R.string.room), getString(R.string.scene), getString(R.string.timer))

            override fun getCount() = fragments.size

            override fun getPageTitle(position: Int) = titles[position]

            override fun getItem(position: Int) = fragments[position]
        }
        // With three pages and a limit of 3, every page stays alive, so all of them stay added and
        // receive setupObservers.
        binding?.viewPager?.offscreenPageLimit = 3
    }

    /**
     * 设置分页标题
     */
    private fun setupTabs() {
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)
        TabHelper.initFrame(binding?.frameLayout)

        binding?.tabLayout?.setTabMode(TabLayout.MODE_FIXED)
        binding?.tabLayout?.setSelectedTabIndicatorColor(ColorUtils.getColor(this, R.color.red))

        // Each tab gets the custom layout. Tab 0 starts at 18sp because it is the page shown
        // first; the listener then switches between 18sp and 16sp.
        for (i in 0 until fragments.size) {
            val tab = binding?.tabLayout?.getTabAt(i)
            tab?.setCustomView(LayoutInflater.from(this).inflate(R.layout.layout_main_tab, null, false))
            if (i == 0) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTextSize(18f)
            }
        }
        binding?.tabLayout?.addOnTabSelectedListener(TabTextSizeListener())
    }

    /**
     * 初始化全部数据
     */
    private fun loadAllData() {
        // Only the areas request below dismisses this loading dialog, on success or on error.
        showLoading()
        lifecycleScope.launch {
            // 加载设备列表
            async { trackRequest(id3Sdk.doRequestDeviceListWithChild()) }
            // 加载场景列表
            async { trackRequest(id3Sdk.doRequestGetScenes()) }
            // 加载定时器列表
            async { trackRequest(id3Sdk.doRequestGetTimerList()) }
            // 加载用户区域详情
            async { loadAreasWithDevices() }
        }
    }

    /**
     * On success it keeps the current home if one is set, otherwise it picks the first home; with
     * no homes it picks none. It then rebuilds the menu, because the add button depends on the
     * home, refreshes observers on added pages and checks the location.
     */
    private fun loadAreasWithDevices() {
        trackRequest(id3Sdk.areasWithDevices.success {
            dismissLoadingDialog()
            (id3Sdk.currentHome?.code ?: id3Sdk.homeList.firstOrNull()?.code)?.let { id3Sdk.setCurrentHome(it) }
            invalidateOptionsMenu()
            fragments.filter { it.isAdded }.forEach { it.setupObservers() }
            requestLocationIfNeeded()
        }.error { t ->
            dismissLoadingDialog()
            // The error toast appears only while MQTT is connected and the error code passes
            // DeviceUtils.isNotRestrictedCode.
            if (id3Sdk.isMqttConnected && DeviceUtils.isNotRestrictedCode(t.code)) {
                ToastUtils.showToast(this, t?.message)
            }
        })
    }

    /**
     * 当前家庭没有坐标时获取定位并上报
     */
    private fun requestLocationIfNeeded() {
        val currentHome = id3Sdk.currentHome
        // A latitude of exactly 0.0 counts as a home with no coordinates; homes with a latitude
        // set are skipped.
        if (currentHome != null && currentHome.lat == 0.0) {
            if (locationHelper == null) {
                locationHelper = LocationHelper(applicationContext)
                        .onLocation(Consumer<Address> { address ->
                            trackRequest(id3Sdk.doRequestUpdateHome(currentHome.code, currentHome.name, null, address.longitude, address.latitude)
                                    .success { }.error { })
                        })
                        .onError(Consumer<Exception> { })
            }
            if (EasyPermissions.hasPermissions(this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                locationHelper?.locate()
            } else {
                // Request code 100; this method only sends the request, and it does not retry
                // after the user answers.
                EasyPermissions.requestPermissions(this, getString(R.string.permission_location_des), 100,
                        "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
            }
        }
    }

    /**
     * 检查在线主机是否有新固件
     */
    private fun checkHubFirmwareUpdate() {
        // Only homes not shared with the user are checked, and only their hosts that are online.
        val updateList = ArrayList<Device>()
        id3Sdk.homeList.filter { !it.isShared() }.forEach { home ->
            id3Sdk.getHostList(home.code).filter { it.isOnline }.forEach { device ->
                val latestVersion = DeviceUtils.getFirmwareVersion(device)
                // A host counts as outdated when it reports a version and its string sorts before
                // the value from DeviceUtils.getFirmwareVersion.
                if (!device.fwVersion.isNullOrEmpty() && device.fwVersion.compareTo(latestVersion) < 0) {
                    updateList.add(device)
                }
            }
        }
        if (updateList.size > 0) {
            // The result is saved under "hubUpdate" on every run, true here and false in the other
            // branch.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("hubUpdate", true).apply()
            // The badges are shown through runOnUiThread, so the view changes run on the main
            // thread.
            runOnUiThread {
                toolbarBadge.setBadgeBg(ColorUtils.getDrawable(this, R.drawable.ic_badge))
                toolbarBadge.setBadgePosition(1)
                toolbarBadge.setBadgeMargin(ToastUtils.dp2px(this, 16f), ToastUtils.dp2px(this, 30f))
                toolbarBadge.show()
                hubBadge.setBadgeBg(ColorUtils.getDrawable(this, R.drawable.ic_badge))
                hubBadge.setBadgePosition(1)
                hubBadge.setBadgeMargin(ToastUtils.dp2px(this, 8f), ToastUtils.dp2px(this, 8f))
                hubBadge.show()
            }
        } else {
            // The toolbar badge is also used for the device state, so it stays visible while
            // Id3Manager reports ready.
            if (!Id3Manager.instance.isReady()) {
                toolbarBadge.hide()
            }
            hubBadge.hide()
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("hubUpdate", false).apply()
        }
    }

    /**
     * Uses the same badge style as the hub update path; the toolbar badge is shared, the device
     * badge sits on the subtitle.
     */
    private fun updateHubBadges() {
        toolbarBadge.setBadgeBg(ColorUtils.getDrawable(this, R.drawable.ic_badge))
        toolbarBadge.setBadgePosition(1)
        toolbarBadge.setBadgeMargin(ToastUtils.dp2px(this, 16f), ToastUtils.dp2px(this, 30f))
        toolbarBadge.show()
        deviceBadge.setBadgeBg(ColorUtils.getDrawable(this, R.drawable.ic_badge))
        deviceBadge.setBadgePosition(1)
        deviceBadge.setBadgeMargin(ToastUtils.dp2px(this, 8f), ToastUtils.dp2px(this, 8f))
        deviceBadge.show()
    }

    private fun initServices() {
        // 注册 EventBus
        EventBus.getDefault().register(this)
        // 初始化和启动 ID3（使用单例）
        Id3Manager.instance.init(application)
        Id3Manager.instance.start()
    }

    /**
     * 显示崩溃日志上报提示
     */
    private fun showUploadLogDialog() {
        // The dismiss listener calls applyCrashData after either answer, so the prompt follows
        // whatever hasCrashData reports afterwards.
        if (id3Sdk.hasCrashData()) {
            CustomDialog.factory.showConfirm(this, getString(R.string.reminder), getString(R.string.dialog_message_crash_data_upload), getString(R.string.yes), { dialog, which ->
                showLoading()
                trackRequest(id3Sdk.doRequestUploadLog()
                        .success { dismissLoadingDialog(); ToastUtils.showSuccess(this) }
                        .error { dismissLoadingDialog() })
            }, getString(R.string.no), { _, _ ->
            }).setOnDismissListener { id3Sdk.applyCrashData() }
        }
    }

    override fun initViews() {
    }

    /**
     * Runs on every return to this screen, so the user info, menu, location check and badges are
     * recomputed each time. With no current user the email and logo are set to null.
     */
    override fun onStart() {
        super.onStart()
        // 绑定用户信息
        xmlModel.subtitle.set(DeviceUtils.getUserName(id3Sdk.curUser))
        xmlModel.status.set(id3Sdk.curUser?.email)
        xmlModel.title.set(id3Sdk.curUser?.logo)
        // 加载地址信息
        requestLocationIfNeeded()
        // 显示添加按钮
        invalidateOptionsMenu()
        // 设置首页红点显示
        refreshBadges()
        checkHubFirmwareUpdate()
    }

    /**
     * The device badge depends only on Id3Manager being ready; checkHubFirmwareUpdate, which runs
     * next, may show the toolbar badge again.
     */
    private fun refreshBadges() {
        if (Id3Manager.instance.isReady()) {
            updateHubBadges()
        } else {
            toolbarBadge.hide()
            deviceBadge.hide()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // 更新添加按钮
        menu?.clear()
        // The add item (id 2) is only offered when the current home is not shared.
        if (!DeviceUtils.isCurrentHomeShared()) {
            menu?.add(0, 2, 0, getString(R.string.add))?.setIcon(R.drawable.ic_add)?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Stores the SystemClock.uptimeMillis value of the last refresh attempt; 0 means no attempt
     * yet.
     */
    var lastReLoginTime = 0L

    private val reLoginIntervalMs = 5000L

    override fun didNeedReLogin() {
        val currentMillis = SystemClock.uptimeMillis()
        // Calls within 5000 ms of the last one are dropped. For example, a call at 13000 ms after
        // one at 10000 ms returns at once; the first call always passes because of the zero check.
        if (currentMillis - lastReLoginTime < reLoginIntervalMs && lastReLoginTime != 0L) {
            return
        }
        lastReLoginTime = currentMillis

        // 自动刷新缓存令牌
        trackRequest(id3Sdk.doRequestRefreshToken().success {
            CustomDialog.factory.showReminder(this, getString(com.smarthome.app.gaviota.R.string.please_try_again))
        }.error {
            SignInActivity.start(this)
            finish()
        })
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item id is not checked. With no homes loaded, the tap reloads all data instead of
        // opening the add dialog.
        if (id3Sdk.homeList.size == 0) {
            loadAllData()
            return super.onOptionsItemSelected(item)
        }
        DeviceAddView(this).showDialog()
        return super.onOptionsItemSelected(item)
    }




    /**
     * 打开设置菜单
     */
    private fun openSettings() {
        SettingActivity.launch(this)
    }

    /**
     * 打开地址管理菜单
     */
    private fun openLocationManage() {
        LocationManageActivity.start(this)
    }

    /**
     * 打开服务器管理菜单
     */
    private fun openHubManage() {
        HubManageActivity.start(this)
    }

    /**
     * 打开房间管理菜单
     */
    private fun openRoomManage() {
        RoomManageActivity.launch(this)
    }

    /**
     * 打开设备管理菜单
     */
    private fun openDeviceManage() {
        DeviceManageActivity2.start(this)
    }

    /**
     * 打开场景管理菜单
     */
    private fun openSceneManage() {
        SceneManagerActivity.start(this)
    }

    /**
     * 打开定时器管理菜单
     */
    private fun openTimerManage() {
        TimerManagerActivity.start(this)
    }

    /**
     * 打开系统集成菜单
     */
    private fun openIntegration() {
        SystemIntegrationActivity.start(this)
    }

    /**
     * 打开意见反馈菜单
     */
    private fun openFeedback() {
        FeedbackActivity.start(this)
    }

    /**
     * 打开推送信息列表
     */
    private fun openPushMessages() {
        PushMessagesActivity.start(this)
    }

    /**
     * 监听返回键
     */
    private var lastBackPressTime = 0L
    /**
     * Only a second press within 2000 ms of the first leaves the screen. For example, presses at
     * t=0 and t=1500 exit, but a press at t=2500 only restarts the window.
     */
    override fun onBackPressed() {
        val currentPressTime = System.currentTimeMillis()
        if (currentPressTime - lastBackPressTime < 2000L) {
            super.onBackPressed()
        } else {
            lastBackPressTime = currentPressTime
        }
    }

    /**
     * Handles the extras set by startMainWithTag ("tag") and startMainFromSignIn ("from") when an
     * existing instance receives a new intent. Each one sends the user to sign-in and closes this
     * screen.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.getBooleanExtra("tag", false) == true) {
            SignInActivity.start(this)
            finish()
        }
        if (intent?.getBooleanExtra("from", false) == true) {
            SignInActivity.startWithExtras(this)
            finish()
        }
    }

    /**
     * 监听分页显示切换
     */
    private class TabTextSizeListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTextSize(18f)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTextSize(16f)
        }
    }


    /**
     * Each launcher starts this screen. The extras they add are only acted on in onNewIntent.
     */
    companion object Launcher {
        fun startMain(activity: Activity) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }

        fun startMainFromSignIn(activity: Activity) {
            activity.startActivity(Intent(activity, MainActivity::class.java).putExtra("from", true))
        }

        fun startMainWithTag(activity: Activity) {
            activity.startActivity(Intent(activity, MainActivity::class.java).putExtra("tag", true))
        }
    }

}
