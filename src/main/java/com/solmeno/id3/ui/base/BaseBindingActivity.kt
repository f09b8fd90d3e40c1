/*
 * Base activity that sets up data binding, edge-to-edge window insets and a shared title bar, and
 * that receives SDK callbacks while it is the most recently resumed activity. onCreate runs a
 * fixed order: status bar setup, the inset listener, layout inflation, then the subclass
 * initViews, setupToolbar, setupListeners and onViewsReady. Most SDK callbacks do nothing here.
 * MQTT state changes toggle an offline icon and badge on the title, device data starts a firmware
 * version check once per device, and relogin requests refresh the token at most once per
 * refreshIntervalMs. Requests passed through trackRequest are kept in a list and disposed in
 * onDestroy.
 */
package com.solmeno.id3.ui.base

import android.bluetooth.le.ScanResult
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.solmeno.id3.sdk.ID3Sdk
import com.solmeno.id3.sdk.SDKListener
import com.solmeno.id3.sdk.data.AppVersion
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.User
import com.solmeno.id3.sdk.data.mqttmsg.MqMsgMessage
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.sdk.service.ApiObservable
import com.solmeno.id3.ui.module.home.MainActivity
import com.solmeno.id3.ui.module.hub.HubUpdateActivity
import com.solmeno.id3.ui.module.login.WelcomeActivity
import com.solmeno.id3.ui.view.BadgeView
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DeviceUtils
import unnamed.LoadingDialog
import unnamed.PositionLimitCalculator
import com.solmeno.id3.ui.module.getui.PushMessageEvent
import unnamed.StatusBarHelper
import unnamed.TitleBarHelper
import unnamed.ToastUtils
import androidx.core.view.WindowCompat
import unnamed.ColorUtils

abstract class BaseBindingActivity<B : ViewDataBinding> : AppCompatActivity(), SDKListener {
    private val logTag = "ID3_UI"
    private val limitSettingKey = "com.connector.device.limitSetting"

    var loadingDialog: LoadingDialog? = null
    var binding: B? = null
    var toolbar: Toolbar? = null
    var logoView: ImageView? = null
    private var titleNameView: TextView? = null
    var backView: TextView? = null
    /**
     * Uptime in ms of the last token refresh attempt, read by didNeedReLogin together with
     * refreshIntervalMs: a refresh at 12000 causes further calls before 17000 to be ignored.
     */
    private var lastRefreshTime = 0L
    private val refreshIntervalMs = 5000L
    
    /**
     * Filled only by trackRequest and emptied of work in onDestroy, so requests outlive pause and
     * stop.
     */
    private val observables = ArrayList<ApiObservable<*>>()
    val id3Sdk by lazy { ID3Sdk.getInstance() }
    /**
     * The badge is built on first access with whatever logoView holds at that moment, so it only
     * sees the toolbar logo if first used after setupToolbar.
     */
    @get:JvmName("badgeViewLazy")
    private val badgeView: BadgeView by lazy { BadgeView(this, logoView) }

    /**
     * Called through the timeout listener that showLoadingDialog installs when a timeout is given.
     */
    open fun onLoadingTimeout() {}

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun setupListeners()

    /**
     * Returning false skips only StatusBarHelper.init; setupWindowInsets still makes the decor
     * draw behind the system bars.
     */
    open fun isEdgeToEdgeEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isEdgeToEdgeEnabled()) {
            StatusBarHelper.init(this)
        }
        setupWindowInsets()
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // initViews runs before setupToolbar, so toolbar, logoView, backView and titleNameView are
        // still null inside it, while binding is already set.
        initViews()
        setupToolbar()
        setupListeners()
        onViewsReady()
    }

    open fun onViewsReady() {}

    override fun onDestroy() {
        // Disposal happens before super.onDestroy so no success or error handler runs against a
        // destroyed activity.
        observables.forEach { it.dispose() }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The SDK keeps a single listener, so each resumed activity claims it again. The icon is
        // refreshed because the MQTT state may have changed while another activity held the
        // listener.
        id3Sdk.setSDKListener(this)
        updateConnectionIcon()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun pushEvent(pushMessage: PushMessageEvent) {
        throw NullPointerException()
    }

    /**
     * Default no-op callbacks, so subclasses override only the events they handle.
     */
    override fun didBleConnectionStateChanged(isConnected: Boolean) = Unit

    override fun didBluetoothDeviceDataReceive(scanResult: ScanResult) = Unit

    override fun didChildDeviceDelete(
        result: Boolean,
        apiException: ApiException?,
        mac: String?,
        deviceType: String?,
    ) = Unit

    override fun didDeviceApConfigResult(
        result: Boolean,
        apiException: ApiException?,
        mac: String?,
        deviceType: String?,
    ) = Unit

    override fun didDeviceBind(mac: String?, deviceType: String?, childDeviceList: ArrayList<*>?) = Unit

    override fun didDeviceDataReceive(mac: String?, deviceType: String?, cmdList: ArrayList<*>?) {
        // A null mac returns without a check.
        checkDeviceVersion(mac ?: return)
    }

    override fun didDeviceOffline(mac: String?, deviceType: String?) = Unit

    override fun didDeviceOnline(mac: String?, deviceType: String?) = Unit

    override fun didDevicePair(
        result: Boolean,
        apiException: ApiException?,
        mac: String?,
        deviceType: String?,
        childDevice: Device?,
    ) = Unit

    override fun didDeviceStatusReceive(mac: String?, deviceType: String?, cmdList: ArrayList<*>?) = Unit

    override fun didDeviceUpdate(mac: String?, deviceType: String?) = Unit

    override fun didDeviceUpdateMsgReceive(mac: String?, deviceType: String?, msgId: String?, msgContent: String?) = Unit

    override fun didDeviceVersionUpdate(result: Boolean, apiException: ApiException?, mac: String?, deviceType: String?) = Unit

    override fun didDeviceVersionUpdateProgress(exception: ApiException?, mac: String?, deviceType: String?, rateValue: Int) = Unit

    override fun didDeviceWifiSetResult(result: Boolean, apiException: ApiException?, mac: String?, deviceType: String?) = Unit

    override fun didMqConnectionStateChanged(isConnect: Boolean) {
        // This callback can arrive off the main thread. updateConnectionIcon posts its view
        // changes through runOnUiThread.
        updateConnectionIcon()
    }

    override fun didNeedReLogin() {
        // Throttle check, e.g. with lastRefreshTime 0 and uptime 3000 the call is skipped because
        // 3000 < 0 + 5000. The time is stored before the request starts, so calls that arrive
        // while it runs are throttled too.
        if (SystemClock.uptimeMillis() >= lastRefreshTime + refreshIntervalMs)  {
            lastRefreshTime = SystemClock.uptimeMillis()
            id3Sdk.doRequestRefreshToken()
                .success {
                    // On success the user only sees a try-again reminder; on error
                    // onRefreshTokenError may leave the current screen.
                    showRetryDialog(this@BaseBindingActivity, it)
                }
                .error {
                   onRefreshTokenError(this@BaseBindingActivity, it)
                }
                .apply {
                    // trackRequest also subscribes, so the request starts here, after both
                    // handlers are attached.
                    trackRequest(this)
                }
        }
    }

    override fun msgReceive(mqMsg: MqMsgMessage) = Unit

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // The title is mirrored into the custom title view, because setupToolbar turns off the
        // action bar's own title when that view exists.
        titleNameView?.text = title
    }

    fun setBackVisible(visible: Boolean) {
        backView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * When true, setupToolbar hands the titlebarLayout view to TitleBarHelper.setup.
     */
    open fun shouldHideTitleBarLayout(): Boolean = true

    /**
     * When false, the titlebarLayout gets no status-bar padding and its content can sit under the
     * status bar.
     */
    open fun shouldApplyTitleBarInsets(): Boolean = true

    fun dismissLoadingDialog() {
        // Skipped while finishing, which avoids touching the dialog window as the activity is torn
        // down.
        if (isFinishing) return
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    fun showLoading() {
        showLoadingWithMessage("")
    }

    fun showLoadingWithTimeout(timeout: Int) {
        showLoadingDialog("", true, timeout)
    }

    fun showLoadingWithMessage(message: String) {
        showLoadingDialog(message, true)
    }

    fun showLoadingDialog(message: String, cancelable: Boolean, timeout: Int? = null) {
        // The dialog is built once and reused, so cancelable takes effect only on the first call
        // for this activity.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
                .setLoadingDrawable(ColorUtils.getDrawable(this, R.drawable.loading))
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.setCancelable(cancelable)
        }
        // On a finishing activity the dialog may still be created above, but it is never shown.
        if (isFinishing) return
        if (loadingDialog?.isShowing == true) {
            // A dialog that is already showing is dismissed first, so each call restarts it with
            // the new message and, if given, a new timeout.
            loadingDialog?.dismiss()
        }
        loadingDialog?.setMessage(message)
        if (timeout == null) {
            loadingDialog?.show()
        } else {
            loadingDialog?.setOnTimeoutListener {
                onLoadingTimeout()
            }
            loadingDialog?.showWithTimeout(timeout)
        }
    }

    open fun setupToolbar() {
        toolbar = findViewById(R.id.titlebar)
        val titleBarLayout = findViewById<View>(R.id.titlebarLayout)
        if (titleBarLayout != null && shouldApplyTitleBarInsets()) {
            // The title bar is padded by the status-bar insets, which keeps it below the status
            // bar in edge-to-edge mode.
            ViewCompat.setOnApplyWindowInsetsListener(titleBarLayout) { v, insets ->
                val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                v.setPadding(
                    statusBarInsets.left,
                    statusBarInsets.top,
                    statusBarInsets.right,
                    statusBarInsets.bottom,
                )
                insets
            }
        }
        // Inside apply, findViewById resolves on the Toolbar, so titleLogo, titleName and
        // titleBack must be descendants of the toolbar. titlebarLayout is looked up on the
        // activity instead.
        toolbar?.apply {
            setSupportActionBar(this)
            // 处理 Navigation Icon 点击事件，调用 onBackPressed
            setNavigationOnClickListener { onBackPressed() }
            logoView = findViewById(R.id.titleLogo)
            titleNameView = findViewById(R.id.titleName)
            backView = findViewById(R.id.titleBack)

            titleNameView?.let {
                // The action bar title is hidden only when a custom title view exists, so layouts
                // without one keep the default title.
                supportActionBar?.setDisplayShowTitleEnabled(false)
            }
            backView?.setOnClickListener { onBackPressed() }

            if (shouldHideTitleBarLayout()) {
                this@BaseBindingActivity.findViewById<View>(R.id.titlebarLayout)?.let { TitleBarHelper.setup(it) }
            }
            // The custom back view is shown by default and the built-in up arrow is disabled, so
            // exactly one back control appears. Subclasses can hide it with setBackVisible(false).
            setBackVisible(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
    }

    fun setupWindowInsets() {
        // The decor no longer adds system bar padding itself, so the listener below and the title
        // bar listener split that work.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val contentView = findViewById<View>(android.R.id.content) ?: return
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { v, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val isGestureNavigation = isGestureNavigation()
            DeviceUtils.setStoredValue(if (isGestureNavigation) 0 else navigationBars.bottom)
            v.setPadding(navigationBars.left, 0, navigationBars.right, if (isGestureNavigation) 0 else navigationBars.bottom)
            insets
        }
    }

    // config_navBarInteractionMode 为 2 时表示手势导航
    fun isGestureNavigation(): Boolean {
        // getIdentifier returns 0 when the resource does not exist, so such devices are treated as
        // not using gesture navigation.
        val resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
        return resourceId > 0 && resources.getInteger(resourceId) == 2
    }

    fun getLogTag(): String = logTag


   /**
    * Gives the companion object access to the lazy badge.
    */
   private fun getBadgeView(): BadgeView = badgeView


    companion object {
        /**
         * The companion helpers take the activity explicitly. Showing puts the offline drawable at
         * the end of the title, shows the badge and, outside MainActivity, adds a 33 dp left
         * padding that clearOfflineIcon resets to 0.
         */
        private fun showOfflineIcon(activity: BaseBindingActivity<*>, drawable: Drawable?) {
            activity.titleNameView?.setCompoundDrawables(null, null, drawable, null)
            activity.updateOfflineBadge()
            if (activity !is MainActivity) {
                activity.titleNameView?.setPadding(ToastUtils.dp2px(activity, 33f), 0, 0, 0)
            }
        }

        private fun clearOfflineIcon(activity: BaseBindingActivity<*>) {
            activity.titleNameView?.setCompoundDrawables(null, null, null, null)
            activity.getBadgeView().hide()
            if (activity !is MainActivity) {
                activity.titleNameView?.setPadding(0, 0, 0, 0)
            }
        }

        private fun ignoreError(apiException: ApiException?) = Unit

        private fun startHubUpdate(activity: BaseBindingActivity<*>, device: Device?, version: AppVersion, dialog: DialogInterface, which: Int) {
            HubUpdateActivity.start(activity, device, version)
        }

        private fun showFirmwareUpdateDialog(device: Device?, activity: BaseBindingActivity<*>, version: AppVersion) {
            // The comparison runs on version text. A null device or fwVersion is compared as the
            // string "null", and the dialog opens only when the latest version sorts after the
            // device version.
            if (version.getLastVersion().compareTo(device?.fwVersion.toString()) > 0) {
                CustomDialog.factory.showConfirmWithCancel(
                    activity,
                    activity.getString(R.string.dialog_title_tips),
                    activity.getString(R.string.dialog_message_version_device, version.description ?: ""),
                ) { dialog, which ->
                    startHubUpdate(activity, device, version, dialog, which)
                }
            }
        }

        private fun onRefreshTokenError(activity: BaseBindingActivity<*>, apiException: ApiException?) {
            // On refresh failure the app returns to the main screen, except when the current
            // screen is already MainActivity or WelcomeActivity.
            if (activity !is MainActivity && activity !is WelcomeActivity) {
                MainActivity.startMainWithTag(activity)
            }
        }

        private fun showRetryDialog(activity: BaseBindingActivity<*>, user: User?) {
            CustomDialog.factory.showReminder(
                activity,
                activity.getString(R.string.please_try_again),
            )
        }
    }

    /**
     * The request is added before it is subscribed, so even one that fails immediately is disposed
     * in onDestroy. The same object is returned for chaining.
     */
    fun <T> trackRequest(request: ApiObservable<T>): ApiObservable<T> {
        observables.add(request)
        request.subscribe()
        return request
    }

    fun updateConnectionIcon() {
        // Nothing changes while logged out, so a stale icon stays until the next call made while
        // logged in.
        if (!id3Sdk.isLoginedIn()) return
        if (id3Sdk.isMqttConnected()) {
            runOnUiThread { clearOfflineIcon(this) }
            return
        }
        val drawable = ColorUtils.getDrawable(this, R.drawable.ic_offline_gray)
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its intrinsic
        // size first. The !! throws if the drawable cannot be loaded.
        drawable!!.setBounds(
            0,
            0,
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
        )
        runOnUiThread { showOfflineIcon(this, drawable) }
    }

    fun checkDeviceVersion(mac: String) {
        val device = id3Sdk.getDevice(mac)
        // First gate, once per mac and only for usable devices. markChecked runs before the type
        // test, so a device of another type is never checked again.
        if (!PositionLimitCalculator.getInstance().needCheck(mac) || !DeviceUtils.isDeviceUsable(device)) return
        PositionLimitCalculator.getInstance().markChecked(mac)
        // Second gate: only this device type, once per mac. It is marked before the request, so
        // repeated data packets send no second request, even if this one fails.
        if ("22000005" != device?.deviceType || !PositionLimitCalculator.getInstance().needVersionCheck(device.mac)) return
        PositionLimitCalculator.getInstance().markVersionChecked(device.mac)
        val appVersion = id3Sdk.doRequestDeviceVersion("", device.mac, device.deviceType)
        appVersion.success { version ->
            showFirmwareUpdateDialog(device, this@BaseBindingActivity, version)
        }.error { exception ->
            ignoreError(exception)
        }
            .apply {
                trackRequest(this)
            }
    }

    fun updateOfflineBadge() {
        // Same gray offline drawable as the title icon, placed with position 2 and a 20 dp
        // vertical margin before showing.
        getBadgeView().setBadgeBg(ColorUtils.getDrawable(this, R.drawable.ic_offline_gray))
        getBadgeView().setBadgePosition(2)
        getBadgeView().setBadgeMargin(
            0,
            ToastUtils.dp2px(
                this,
                20f,
            ),
        )
        getBadgeView().show()
    }

}
