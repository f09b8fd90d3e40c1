/*
 * Shows the current home's scenes as a list of flip cards, each front giving name, icon, device
 * count and a clock when timers exist, with an extra add-scene entry at the end unless the home is
 * shared. setupObservers builds the list from id3Sdk's lists and replaces the adapter contents.
 * loadSceneData starts parallel requests, and requestScenes calls setupObservers again when scenes
 * arrive. bindXmlModel builds each row's model and restores its flip side from flippedSceneCodes.
 * flipCard runs two shared AnimatorSets on one card and records the new side when the animation
 * ends, while clickEnabled blocks further flips.
 */
package com.solmeno.id3.ui.module.home

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Scene
import com.solmeno.id3.ui.base.BaseRecyclerViewFragment
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.FragmentRecyclerviewBinding
import com.solmeno.id3.ui.databinding.ItemSceneBinding
import com.solmeno.id3.ui.databinding.LayoutEmptyMainBinding
import com.solmeno.id3.ui.module.home.xmlmodel.SceneItemXmlModel
import com.solmeno.id3.ui.module.scene.SceneSettingActivity
import com.solmeno.id3.ui.view.CustomDialog
import com.libra.superrecyclerview.SuperRecyclerView
import com.smarthome.app.gaviota.R
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import androidx.databinding.DataBindingUtil
import unnamed.ColorUtils
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils
import androidx.lifecycle.lifecycleScope
import unnamed.showToast

class SceneFragment : BaseRecyclerViewFragment<FragmentRecyclerviewBinding>() {
    /**
     * Shared by every card: flipCard retargets them to the tapped card's layouts. They stay null
     * until onViewsInitialized loads them, and until then flipCard starts nothing.
     */
    private var frontAnimator: AnimatorSet? = null
    private var backAnimator: AnimatorSet? = null
    /**
     * True for a shared home; it hides the add entry and the empty view, and sets each row's
     * checked flag.
     */
    private var readOnly = false
    /**
     * Scene codes whose card shows its back side. Rebinding reads this set so a recycled view is
     * turned to the right side.
     */
    private val flippedSceneCodes = HashSet<String>()
    /**
     * Codes of scenes whose start spinner is running; binding a row or rebuilding the list removes
     * them.
     */
    private val runningSceneCodes = HashSet<String>()
    /**
     * False from the start to the end of a flip animation, so a tap during a flip is ignored.
     */
    private var clickEnabled = true

    override val itemLayoutId: Int
        get() = R.layout.item_scene
    override val recyclerView: SuperRecyclerView
        get() = binding?.recyclerView!!

    override fun getLayoutId(): Int = R.layout.fragment_recyclerview

    override fun onDestroyView() {
        // After the view is recreated, every card is drawn front side up.
        flippedSceneCodes.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Each time the fragment becomes visible, the list is rebuilt from id3Sdk's current lists.
        setupObservers()
    }

    override fun initViews() {
    }

    override fun onViewsInitialized() {
        super.onViewsInitialized()
        frontAnimator = AnimatorInflater.loadAnimator(context, R.anim.scene_down) as AnimatorSet
        backAnimator = AnimatorInflater.loadAnimator(context, R.anim.scene_up) as AnimatorSet
    }

    override fun setupObservers() {
        readOnly = DeviceUtils.isCurrentHomeShared()
        val roomList = id3Sdk.getHostList(id3Sdk.currentHome?.code)
        val allRooms = id3Sdk.roomListInHome
        val devices = id3Sdk.getDeviceListInHome(id3Sdk.currentHome?.code)
        // The empty view appears only for an owned home with no hosts and no devices. A shared
        // home always shows the list, even with no scenes.
        if (!readOnly && roomList.isEmpty() && devices.isEmpty()) {
            recyclerView.showEmpty()
        } else {
            recyclerView.hideEmpty()
            val data = id3Sdk.sceneList
            if (!readOnly) {
                // trailing placeholder item is bound as the "add scene" entry
                data.add(Scene())
            }
            // Rows are rebound after this, so no spinner state carries over into the new list.
            runningSceneCodes.clear()
            baseAdapter.replaceAll(data)
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        val binding: LayoutEmptyMainBinding? = DataBindingUtil.bind(recyclerView.emptyView)
        val userTextView = binding?.userText
        userTextView?.text = getString(R.string.hello_user_format, DeviceUtils.getUserName(id3Sdk.curUser))
        val addButton = binding?.addHubButton
        addButton?.setOnClickListener {
            // With no homes, the button reloads data instead of opening the add-device dialog.
            if (id3Sdk.homeList.size == 0) {
                showLoading()
                loadSceneData()
            } else {
                DeviceAddView(requireActivity()).showDialog()
            }
        }
    }

    override fun initData() {
    }

    override fun isRefreshEnabled(): Boolean = true

    override fun onRefresh() {
        loadSceneData()
    }

    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val xmlModel = SceneItemXmlModel()
        // In an owned home the last position is always the add entry, whatever item sits there.
        // This relies on setupObservers appending the placeholder last.
        if (!readOnly && position == baseAdapter.getItemCount() - 1) {
            xmlModel.running.set(true)
            xmlModel.itemClick = View.OnClickListener { openNewScene() }
            val itemBinding = binding as ItemSceneBinding
            val rightIcon = itemBinding.rightIcon
            rightIcon.setTag(R.id.indexTag, "AddView")
            return xmlModel
        } else if (item is Scene) {
            val scene = item
            xmlModel.title.set(scene.sceneName)
            xmlModel.icon.set(DeviceIconMapper.getIconResource(context, scene.sceneLogo, DeviceIconMapper.SCENE_TYPE))
            val ruleList = scene.sceneRuleList
            val deviceList = java.util.ArrayList<Device>()
            // Rules whose mac matches no known device are not counted. For example, 3 rules with
            // one unknown mac give 2 and the plural string, while 0 or 1 use the singular one.
            for (rule in ruleList) {
                val device = id3Sdk.getDevice(rule.mac)
                if (device != null) {
                    deviceList.add(device)
                }
            }
            val deviceSize = deviceList.size
            if (deviceSize > 1) {
                xmlModel.subtitle.set(getString(R.string.devicesFormat, deviceSize))
            } else {
                xmlModel.subtitle.set(getString(R.string.deviceFormat, deviceSize))
            }
            val timerList = id3Sdk.getSceneTimerList(scene.sceneCode)
            if (timerList.size > 0) {
                xmlModel.imageUrl.set(ColorUtils.getDrawable(requireContext(), R.drawable.ic_clock))
            } else {
                xmlModel.imageUrl.set(null as android.graphics.drawable.Drawable?)
            }
            // large camera distance keeps the card flip from being clipped
            val distance = resources.displayMetrics.density * 16000
            val itemBinding = binding as ItemSceneBinding
            val backLayout = itemBinding.backLayout
            backLayout.setCameraDistance(distance)
            itemBinding.frontLayout.setCameraDistance(distance)
            // Flipped card: the front is hidden and turned 180 degrees, and the back is shown
            // flat. The else branch is the mirror image, with the front up.
            if (flippedSceneCodes.contains(scene.sceneCode)) {
                xmlModel.visible.set(false)
                xmlModel.enabled.set(true)
                itemBinding.frontLayout.setAlpha(0.0f)
                itemBinding.backLayout.setAlpha(1.0f)
                itemBinding.frontLayout.setRotationX(180.0f)
                itemBinding.backLayout.setRotationX(0.0f)
            } else {
                xmlModel.visible.set(true)
                xmlModel.enabled.set(false)
                itemBinding.frontLayout.setAlpha(1.0f)
                itemBinding.backLayout.setAlpha(0.0f)
                itemBinding.frontLayout.setRotationX(0.0f)
                itemBinding.backLayout.setRotationX(180.0f)
            }
            // closeClick turns the back away to show the front again. itemClick does the reverse,
            // turning the front away to show the back.
            xmlModel.closeClick = View.OnClickListener {
                if (clickEnabled) {
                    flipCard(itemBinding.backLayout, itemBinding.frontLayout, xmlModel, false, scene)
                }
            }
            xmlModel.itemClick = View.OnClickListener {
                if (clickEnabled) {
                    flipCard(itemBinding.frontLayout, itemBinding.backLayout, xmlModel, true, scene)
                }
            }
            xmlModel.settingClick = View.OnClickListener {
                itemBinding.leftIcon.clearAnimation()
                openSceneSetting(scene)
            }
            // Binding drops any running mark and resets the button, so a rebound row never shows a
            // spinner left over from before.
            if (runningSceneCodes.contains(scene.sceneCode)) {
                runningSceneCodes.remove(scene.sceneCode)
            }
            if (xmlModel.editable.get()) {
                xmlModel.editable.set(false)
            }
            itemBinding.actionButton.setText(getString(R.string.startScene))
            itemBinding.actionButton.setEnabled(true)
            // Triggers the scene, then disables the button and spins leftIcon. When the rotation
            // ends, onAnimationEnd removes the running mark and puts the button text back.
            xmlModel.startClick = View.OnClickListener {
                triggerScene(scene)
                runningSceneCodes.add(scene.sceneCode)
                xmlModel.editable.set(true)
                itemBinding.actionButton.setEnabled(false)
                itemBinding.actionButton.setText("")
                val rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.activity_hint_rotate)
                rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {
                    }

                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        runningSceneCodes.remove(scene.sceneCode)
                        xmlModel.editable.set(false)
                        itemBinding.actionButton.setText(getString(R.string.startScene))
                        itemBinding.actionButton.setEnabled(true)
                    }
                })
                itemBinding.leftIcon.setAnimation(rotateAnimation)
            }
            xmlModel.checked.set(readOnly)
        }
        return xmlModel
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    private fun loadSceneData() {
        // The four requests run as parallel child coroutines tied to the view's lifecycle. Only
        // requestScenes acts on its result, by dismissing loading, stopping the refresh and
        // rebuilding the list.
        lifecycleScope.launch {
            async {
                trackRequest(id3Sdk.doRequestDeviceListWithChild())
            }
            async {
                trackRequest(id3Sdk.getAreasWithDevices())
            }
            async {
                trackRequest(id3Sdk.doRequestGetTimerList())
            }
            async {
                requestScenes()
            }
        }
    }

    fun openNewScene() {
        // At the scene limit, a message dialog opens instead of the editor.
        if (DeviceUtils.isSceneLimitReached()) {
            CustomDialog.showMessageDialog(context, getString(R.string.max_limit_scene))
        } else {
            SceneSettingActivity.start(activity, null as Scene?)
        }
    }

    fun triggerScene(scene: Scene?) {
        // Success does nothing. An error shows a dialog only while MQTT is connected and the
        // message is not the HTTP connection exception text.
        val completable = id3Sdk.doRequestTriggerScene(scene?.sceneCode).success { }.error { e ->
            if (id3Sdk.isMqttConnected) {
                if ("Http connection exception" != e?.message) {
                    CustomDialog.showMessageDialog(context, e?.message)
                }
            }
        }
        trackRequest(completable)
    }

    fun openSceneSetting(scene: Scene?) {
        SceneSettingActivity.start(activity, scene)
    }

    /**
     * Both animators are shared, so one flip runs at a time. Only backAnimator's listener updates
     * the model and the flipped set.
     */
    @Synchronized
    fun flipCard(foregroundLayout: View, backgroundLayout: View, xmlModel: SceneItemXmlModel, isAnimIn: Boolean, scene: Scene) {
        if (backAnimator != null) {
            // drop the listener of the previous flip so it does not act on another card
            backAnimator?.removeAllListeners()
            backAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // isAnimIn true means turning to the back: the front controls are hidden and
                    // the back ones enabled as soon as the turn starts.
                    if (isAnimIn) {
                        xmlModel.visible.set(false)
                        xmlModel.enabled.set(true)
                    } else {
                        xmlModel.visible.set(true)
                        xmlModel.enabled.set(false)
                    }
                    clickEnabled = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (isAnimIn) {
                        // The side is recorded only at the end. A rebind during the flip therefore
                        // still draws the old side.
                        flippedSceneCodes.add(scene.sceneCode)
                    } else {
                        flippedSceneCodes.remove(scene.sceneCode)
                    }
                    clickEnabled = true
                }
            })
        }
        // The side passed as foregroundLayout gets frontAnimator, which turns it away. For
        // closing, flipCard passes the back layout here.
        frontAnimator?.setTarget(foregroundLayout)
        backAnimator?.setTarget(backgroundLayout)
        frontAnimator?.start()
        backAnimator?.start()
    }

    fun requestScenes() {
        val completable = id3Sdk.doRequestGetScenes()
        // On success the list is rebuilt from the new scenes. On error a toast shows only while
        // MQTT is connected and the code is not restricted.
        trackRequest(completable)
            .success { dismissLoading()
            stopRefreshing()
            setupObservers() }
            .error { e ->
                dismissLoading()
                stopRefreshing()
                if (id3Sdk.isMqttConnected) {
                    if (DeviceUtils.isNotRestrictedCode(e.getCode())) {
                        activity?.showToast(e.message)
                    }
                }
            }
    }

    companion object {

        fun newInstance(): SceneFragment {
            // The arguments bundle is empty, and the fragment reads everything from id3Sdk.
            val args = Bundle()
            val fragment = SceneFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
