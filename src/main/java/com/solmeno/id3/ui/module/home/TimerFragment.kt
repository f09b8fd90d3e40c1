/*
 * Shows the current home's timers as a list of flip cards, and shows an empty view with a greeting
 * when the home has no hosts or devices. setupObservers reads the SDK's cached lists, sorts the
 * timers, adds a blank Timer as an "add" row unless the home is shared, and replaces the adapter
 * contents. bindXmlModel then builds each row's model: title, description, icon, repeat text, and
 * the switch, flip and settings handlers. A pull to refresh or the empty-view button runs
 * loadAllData, and a successful timer-list response rebuilds the list through setupObservers. Two
 * shared animators flip a row between its front and back faces, flippedTimerCodes records which
 * rows show their back, and canClick blocks taps while a flip is running.
 */
package com.solmeno.id3.ui.module.home

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.solmeno.id3.sdk.data.Timer
import com.solmeno.id3.ui.base.BaseRecyclerViewFragment
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.FragmentRecyclerviewBinding
import com.solmeno.id3.ui.databinding.ItemTimerBinding
import com.solmeno.id3.ui.databinding.LayoutEmptyMainBinding
import com.solmeno.id3.ui.module.home.xmlmodel.TimerItemXmlModel
import com.solmeno.id3.ui.module.location.LocationMapActivity
import com.solmeno.id3.ui.module.timer.TimerAddActivity
import com.solmeno.id3.ui.module.timer.TimerSettingActivity
import com.solmeno.id3.ui.view.BottomMenuDialog
import com.solmeno.id3.ui.view.CustomDialog
import com.libra.superrecyclerview.SuperRecyclerView
import com.smarthome.app.gaviota.R
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions
import unnamed.ColorUtils
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils
import androidx.lifecycle.lifecycleScope
import androidx.databinding.DataBindingUtil
import unnamed.showToast

class TimerFragment : BaseRecyclerViewFragment<FragmentRecyclerviewBinding>() {
    override fun isRefreshEnabled(): Boolean = true
    override fun getLayoutId(): Int = R.layout.fragment_recyclerview
    /**
     * Refreshed from DeviceUtils.isCurrentHomeShared() on every setupObservers call. When true,
     * the empty view is skipped, no add row is appended, and timer rows start expanded.
     */
    var isRestricted: Boolean = false
    private var sceneDownAnimator: AnimatorSet? = null
    private var sceneUpAnimator: AnimatorSet? = null
    /**
     * Codes of the timers whose card currently shows its back face. It changes only when a flip
     * animation ends, and rebinding reads it to restore the face.
     */
    private val flippedTimerCodes = HashSet<String>()

    /**
     * Set false when a flip starts and true when it ends. The card click handlers check it so that
     * a second flip cannot retarget the shared animators mid-run.
     */
    private var canClick: Boolean = true

    companion object {
        fun createInstance(): TimerFragment {
            val args = Bundle()
            val fragment = TimerFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun initData() {

    }

    override fun initViews() {

    }

    override fun onStart() {
        super.onStart()
        // Rebuilds the list from cached SDK data each time the fragment starts, so returning from
        // the add or settings screens shows current timers without a network call.
        setupObservers()
    }

    /**
     * Uses a non-null assertion, so this throws if it is read before the binding exists or after
     * it is cleared.
     */
    override val recyclerView: SuperRecyclerView
        get() = (binding as FragmentRecyclerviewBinding?)?.recyclerView!!

    override val itemLayoutId: Int
        get() = R.layout.item_timer

    override fun createLayoutManager(): androidx.recyclerview.widget.RecyclerView.LayoutManager =
        androidx.recyclerview.widget.LinearLayoutManager(context)


    override fun setupRecyclerView() {
        super.setupRecyclerView()
        val emptyBinding = DataBindingUtil.bind<LayoutEmptyMainBinding>(recyclerView.emptyView)
        // The empty view is bound through data binding, and its greeting uses the current user's
        // name.
        emptyBinding?.userText?.text = getString(R.string.hello_user_format, DeviceUtils.getUserName(id3Sdk.curUser))
        emptyBinding?.addHubButton?.setOnClickListener {

            // With no homes loaded, the button reloads everything instead of opening the add
            // dialog. The loading indicator shown here is dismissed by the requestTimerList
            // callbacks.
            if (id3Sdk.homeList.size == 0) {
                showLoading()
                loadAllData()
                return@setOnClickListener
            }

            DeviceAddView(requireActivity()).showDialog()
        }
    }

    override fun onViewsInitialized() {
        super.onViewsInitialized()

        // Load animations
        sceneDownAnimator = AnimatorInflater.loadAnimator(context, R.anim.scene_down) as AnimatorSet
        sceneUpAnimator = AnimatorInflater.loadAnimator(context, R.anim.scene_up) as AnimatorSet

    }

    override fun setupObservers() {

       isRestricted = DeviceUtils.isCurrentHomeShared()

        val curHome = id3Sdk.currentHome
        val hostlist = id3Sdk.getHostList(curHome?.code)
        val roomList = id3Sdk.roomListInHome
        val deviceList = id3Sdk.getDeviceListInHome(curHome?.code)

        // The empty view appears only for homes that are not shared. A shared home goes straight
        // to the list even when it has no hosts or devices.
        if (!isRestricted && hostlist.isEmpty() && deviceList.isEmpty()) {
            recyclerView.showEmpty()
            return
        }
        recyclerView.hideEmpty()

        val timers = id3Sdk.timerList
        val destTimers = DeviceUtils.sortTimers(timers)

        if (!isRestricted) {
            // This blank Timer is the add row. bindXmlModel recognises it by its last position,
            // not by its content.
            destTimers.add(Timer())
        }
        baseAdapter.replaceAll(destTimers)
    }

    private fun loadAllData() {

        // Starts four requests concurrently in lifecycleScope and awaits none of them. Only the
        // timer-list request has callbacks here that stop the loading and refresh indicators and
        // rebuild the list.
        lifecycleScope.launch {

            val sdk = id3Sdk

            async {
                trackRequest(id3Sdk.doRequestDeviceListWithChild())
            }

            async{
                trackRequest(id3Sdk.areasWithDevices)
            }

            async {
                trackRequest(id3Sdk.doRequestGetScenes())
            }

            async {
                requestTimerList()
            }
        }


    }

    /**
     * On success, hides the indicators and rebuilds the rows from the updated cache. On error,
     * hides the indicators and shows a toast only when MQTT is connected and the error code passes
     * isNotRestrictedCode.
     */
    fun requestTimerList() {
        trackRequest(id3Sdk.doRequestGetTimerList()
                .success {
                    dismissLoading()
                    stopRefreshing()
                    setupObservers()
                }
                .error {
                    dismissLoading()
                    stopRefreshing()
                    if (id3Sdk.isMqttConnected && DeviceUtils.isNotRestrictedCode(it.code)) {
                        activity?.showToast(it.message)
                    }
                })
    }

    override fun onRefresh() {

        loadAllData()

    }

    /**
     * The last position is the add row when the home is not shared. For example, three timers plus
     * the placeholder give itemCount 4, so position 3 becomes the add row. In a shared home there
     * is no placeholder, so every row is a timer.
     */
    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val xmlModel = TimerItemXmlModel()

        if (!isRestricted && position == baseAdapter.itemCount - 1) {
            xmlModel.selected.set(true)
            xmlModel.itemClick = View.OnClickListener binding@{
                onAddItemClick()
            }

            var iconView = (binding as ItemTimerBinding).iconView
            iconView.setTag(R.id.indexTag, "AddView")
        } else if (item is Timer) {
            val timer = item

            var title = ""

            // Sunset is checked before sunrise. A timer that is neither shows its hour and minite
            // formatted as a time.
            if (timer.isSunset) {
                title = getString(R.string.Sunset)
            } else if (timer.isSunrise) {
                title = getString(R.string.Sunrise)
            } else {
                title = DeviceUtils.formatTime(activity, timer.hour, timer.minite)
            }

            xmlModel.title.set(title)

            val id3Rule = timer.rule
            // A rule without a scene code is a device timer. The device is looked up by the rule's
            // mac, and an empty string is used when the rule or mac is null.
            if (id3Rule?.sceneCode.isNullOrEmpty()) {
                val device = id3Sdk.getDevice(id3Rule?.mac ?: "")
                var sstate = device?.getCmd("type")?.data

                // Dual blinds carry separate top and bottom commands
                val isDualBlind = DeviceUtils.isType9Device(device)
                // A state of -1 means the rule has no operation command, and dual blinds read
                // operation_B instead. Values are parsed through toString, toFloat and toInt, so
                // "50.0" becomes 50, while a non-numeric value throws NumberFormatException.
                var state = -1
                if (isDualBlind) {
                    val operationB = (id3Rule?.getCmd("operation_B")?.data?.toString()?.toFloat()?.toInt())
                    state = operationB ?: -1
                } else {
                    // For regular devices, use standard operation dataPoint
                    state = (id3Rule?.getCmd("operation")?.data?.toString()?.toFloat()?.toInt()) ?: -1
                }

                // State 12 is checked before any device-type branch, so it always produces the
                // favorite text.
                if (12 == state) {
                    xmlModel.description.set(DeviceUtils.getDisplayName(device) + " " + getString(R.string.favorite))
                } else if (DeviceUtils.isType22000007(device)) {
                    xmlModel.description.set(DeviceUtils.getDisplayName(device) + " " + DeviceUtils.getSwitchText(context, state))
                } else if (isDualBlind) { // Dual blind - show top and bottom positions
                    // A missing top or bottom target position shows as 0.
                    val topPos = (id3Rule?.getCmd("targetPosition_T")?.data?.toString()?.toFloat()?.toInt()) ?: 0
                    val bottomPos = (id3Rule?.getCmd("targetPosition_B")?.data?.toString()?.toFloat()?.toInt()) ?: 0
                    xmlModel.description.set(DeviceUtils.getDisplayName(device) + " " + DeviceUtils.getDualPositionText(context, topPos, bottomPos))
                } else {
                    // Wireless-configurable devices show a position, unless they are blinds with
                    // an operation command. Those devices, and all others, fall through to the
                    // state text.
                    if (DeviceUtils.isWirelessConfigurable(device) && (!DeviceUtils.isBlindDevice(device) || state == -1)) {
                        if (DeviceUtils.isWirelessConfigurable(device)) {
                            var position = (id3Rule?.getCmd("targetPosition")?.data?.toString()?.toFloat()?.toInt()) ?: 0
                            if (DeviceUtils.isSwitchType(device)) {
                                // Switch-type devices show the inverted position, so a
                                // targetPosition of 30 is displayed as 70.
                                position = 100 - position
                            }
                            if (DeviceUtils.isRemoteType(device)) {
                                val angle = (id3Rule?.getCmd("targetAngle")?.data?.toString()?.toFloat()?.toInt()) ?: 0
                                // The angle is left out in three cases: when the device's type
                                // command is 15 and the position is below 80, when a Type10000002
                                // device is not at 100, or when the device is in wireless mode 4.
                                if ((15 == sstate && position < 80) || (DeviceUtils.isType10000002(device) && position != 100) || DeviceUtils.isWirelessMode4(device)) { // Angle is not shown in these cases
                                    xmlModel.description.set(DeviceUtils.getDisplayName(device) + " " + DeviceUtils.getPositionText(context, position, device?.deviceType))
                                } else {
                                    xmlModel.description.set(DeviceUtils.getDisplayName(device) + " " + DeviceUtils.getPositionWithAngleText(context, position, angle, device?.deviceType))
                                }
                            } else {
                                xmlModel.description.set(DeviceUtils.getDisplayName(device) + " " + DeviceUtils.getPositionText(context, position, device?.deviceType))
                            }

                            // Position is shown as an angle
                            if (DeviceUtils.isType22(device)) {
                                // This replaces the description set above with an angle of
                                // position × 1.8. For example, position 50 gives 90 and position
                                // 100 gives 180.
                                val angle = (position * 1.8).toInt()
                                xmlModel.description.set(DeviceUtils.getDisplayName(device) + " " + DeviceUtils.formatAngle(angle))
                            }
                        }
                    } else {
                        // Switch types swap state 0 and 1 before the state text is looked up. Any
                        // other value is left unchanged.
                        if (DeviceUtils.isSwitchType(device)) {
                            if (state == 0) {
                                state = 1
                            } else if (state == 1) {
                                state = 0
                            }
                        }
                        xmlModel.description.set(DeviceUtils.getDisplayName(device) + " " + DeviceUtils.getStateText(context, state))
                    }
                }


                // The model's time field holds the device icon resource, not a time.
                xmlModel.time.set(DeviceIconMapper.getIconResource(context, device?.deviceLogo, DeviceIconMapper.DEVICE_TYPE))
            } else {
                // A scene timer shows the scene's name and icon. If no scene matches, the
                // description is set to null.
                val scene = id3Sdk.getScene(id3Rule?.sceneCode ?: "")
                xmlModel.description.set(scene?.sceneName)
                xmlModel.time.set(DeviceIconMapper.getIconResource(context, scene?.sceneLogo, DeviceIconMapper.SCENE_TYPE))
            }

            xmlModel.hint.set(DeviceUtils.getLoopText(context, timer))

            // Only a timerStatus of 1 counts as on.
            if (timer.timerStatus == 1) {
                xmlModel.checked.set(true)
            } else {
                xmlModel.checked.set(false)
            }

            xmlModel.switchClick = View.OnClickListener {
                val stimer = item as Timer

                // Sends the model's checked value at the moment of the click as the requested
                // status.
                changeTimerStatus(stimer, xmlModel.checked.get())
            }

            // Camera distance for the flip animation
            val scale = resources.displayMetrics.density
            // The camera distance is scaled by screen density, so density 2 gives 32000. It is
            // applied to both faces so the rotationX flip keeps the same perspective.
            val cameraDist = 16000 * scale
            (binding as ItemTimerBinding).backLayout.cameraDistance = cameraDist
            binding.frontLayout.cameraDistance = cameraDist
            val stimer: Timer = item

            // Restores the face without animation when a recycled view is rebound. The back face
            // is shown at alpha 1 and rotation 0, and the front is hidden and turned 180 degrees.
            if (flippedTimerCodes.contains(stimer.timerCode)) {
                xmlModel.visible.set(false)
                xmlModel.showSwitch.set(true)
                binding.frontLayout.alpha = 0.0f
                binding.backLayout.alpha = 1.0f
                binding.frontLayout.rotationX = 180.0f
                binding.backLayout.rotationX = 0.0f
            } else {
                xmlModel.visible.set(true)
                xmlModel.showSwitch.set(false)
                binding.frontLayout.alpha = 1.0f
                binding.backLayout.alpha = 0.0f
                binding.frontLayout.rotationX = 0.0f
                binding.backLayout.rotationX = 180.0f
            }

            // Flips back to the front. The back layout is passed as the view to animate out, with
            // forward set to false.
            xmlModel.closeClick = View.OnClickListener binding@{
                if (canClick) {
                    flipCard(binding.backLayout, binding.frontLayout, xmlModel, false, item as Timer)
                }
            }

            // Flips from the front to the back, with forward set to true.
            xmlModel.itemClick = View.OnClickListener binding@{
                if (canClick) {
                    var view1: View = binding.frontLayout
                    var view2: View = binding.backLayout
                    flipCard(view1, view2, xmlModel, true, item as Timer)
                }
            }

            xmlModel.settingClick = View.OnClickListener binding@{
                openTimerSetting(item as Timer);
            }

            // Timer rows start expanded only in shared homes.
            xmlModel.expanded.set(isRestricted)
        }

        return xmlModel
    }

    @Synchronized
    fun flipCard(frontView: View, backView: View, xmlModel: TimerItemXmlModel, forward: Boolean, timer: Timer) {
        sceneUpAnimator?.removeAllListeners()
        sceneUpAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (forward) {
                    flippedTimerCodes.add(timer.timerCode)
                } else {
                    flippedTimerCodes.remove(timer.timerCode)
                }
                canClick = true
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (forward) {
                    xmlModel.visible.set(false)
                    xmlModel.showSwitch.set(true)
                } else {
                    xmlModel.visible.set(true)
                    xmlModel.showSwitch.set(false)
                }

                canClick = false
            }

        })
        sceneDownAnimator?.setTarget(frontView)
        sceneUpAnimator?.setTarget(backView)
        sceneDownAnimator?.start()
        sceneUpAnimator?.start()
    }


    fun onAddItemClick() {
        // The home needs a location before timers can be added
        var curHome = id3Sdk.currentHome
        // A home whose longitude and latitude are both exactly 0.0 is treated as having no
        // location. The user is sent to the map if permissions are granted; otherwise location
        // permissions are requested with code 102. In both cases the method returns before the add
        // menu opens.
        if (curHome.getLng() == 0.0 && curHome.getLat() == 0.0) {

            if (EasyPermissions.hasPermissions(requireContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationMapActivity.startWithHome(requireActivity(), curHome)
            } else {
                EasyPermissions.requestPermissions(
                        this, getString(R.string.permission_location_des),
                        102, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
            }

            return;
        }



        // Checked after the location check, so a home without a location never reaches the limit
        // dialog.
        if (DeviceUtils.isTimerLimitReached()) {
            CustomDialog.factory.showMessage(context, getString(R.string.max_limit_timer))
            return
        }

        // Lets the user choose between a device timer and a scene timer, each opening
        // TimerAddActivity in the matching mode.
        BottomMenuDialog.Builder().setTitleWithIcon(getString(R.string.add),
                ColorUtils.getDrawable(requireContext(), R.drawable.ic_back))
                .addItemWithListener(getString(R.string.deviceTimer)) {
                    TimerAddActivity.startForDevice(requireActivity())
                }.addItemWithListener(getString(R.string.sceneTimer)) {
                    TimerAddActivity.startForScene(requireActivity())
                }.build().showMenu(requireActivity().supportFragmentManager)
    }


    /**
     * Maps open to status 1 and closed to 0. The local timerStatus changes only on success. On
     * error, a message dialog is shown and the local status keeps its old value.
     */
    fun changeTimerStatus(item: Timer?, open: Boolean) {
        showLoading()
        trackRequest(id3Sdk.doRequestChangeTimerStatus(item?.timerCode, if (open) 1 else 0).success { dismissLoading();item?.timerStatus = if (open) 1 else 0; }.error { dismissLoading(); CustomDialog.factory.showMessage(context, it?.message) })
    }

    override fun onDestroyView() {
        // Clearing the codes makes a recreated view start with every card showing its front.
        flippedTimerCodes.clear()
        super.onDestroyView()
    }

    private fun openTimerSetting(timer: Timer) {
        TimerSettingActivity.start(requireActivity(), timer)
    }

}
