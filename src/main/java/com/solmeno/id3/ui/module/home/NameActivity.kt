/*
 * Edits one name (nickname, location, hub, device, room or scene), chosen by the integer "tag"
 * extra and prefilled from the "object" extra. When the done menu item is picked, the entered text
 * is checked. If a callback was registered through startWithCallback, the screen shows loading,
 * hands the name to that callback and stays open until the caller uses the companion's noti to
 * finish or to report a failure. Otherwise the name goes back as an "object" extra with RESULT_OK.
 * Both callback fields live in the companion, so every instance shares them.
 */
package com.solmeno.id3.ui.module.home

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import com.solmeno.id3.ui.app.Noti
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityNameBinding
import com.solmeno.id3.ui.module.home.xmlmodel.NameXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.ToastUtils

/**
 * Open so that subclasses can override validateName.
 */
open class NameActivity : BaseBindingActivity<ActivityNameBinding>() {

    /**
     * One model per activity instance; setupListeners fills it and attaches it to the binding.
     */
    val xmlModel by lazy { NameXmlModel() }

    companion object {

        /**
         * Static, so it outlives a single activity instance; onDestroy keeps it through
         * configuration changes so that a recreated screen still delivers to it.
         */
        var resultHandler: ((String) -> Unit)? = null

        /**
         * Assigned in onStart and nulled in onDestroy, so callers can only reach a live screen
         * through it.
         */
        var noti: Noti? = null


        /**
         * Always sends a tag and uses request code 1, and it registers no handler. A handler left
         * by an earlier startWithCallback stays in place, though, until onDestroy clears it.
         */
        fun start(activity: Activity, name: String?, tag: Int) {
            val intent = Intent(activity, NameActivity::class.java)
            name?.let { intent.putExtra("object", it) }
            intent.putExtra("tag", tag)
            activity.startActivityForResult(intent, 1)
        }


        /**
         * A null tag sends no extra, so setupListeners reads 0 and shows the nickname texts. The
         * handler replaces any one stored before.
         */
        fun startWithCallback(
            activity: Activity,
            name: String?,
            tag: Int?,
            handler: ((String) -> Unit)?
        ) {
            val intent = Intent(activity, NameActivity::class.java)
            name?.let { intent.putExtra("object", it) }
            tag?.let { intent.putExtra("tag", it) }
            activity.startActivityForResult(intent, 1)
            resultHandler = handler
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_name
    }

    override fun initViews() {

    }

    override fun setupListeners() {
        // The tag selects which kind of name is being edited
        when (intent.getIntExtra("tag", 0)) {
            0 -> {
                setTitle(this.getString(R.string.nickName))
                xmlModel.name.set(this.getString(R.string.enter_your_nickname))
                xmlModel.nickname.set(intent.getStringExtra("object"))
                xmlModel.description.set(this.getString(R.string.enter_your_nickname_hint))
                xmlModel.note.set(this.getString(R.string.please_enter_your_nickname))
            }
            1 -> {
                setTitle(this.getString(R.string.location_name))
                xmlModel.name.set(this.getString(R.string.enter_location_name))
                xmlModel.nickname.set(intent.getStringExtra("object"))
                xmlModel.description.set(this.getString(R.string.enter_the_location_name))
                xmlModel.note.set(this.getString(R.string.please_enter_the_location_name))
            }
            2 -> {
                setTitle(this.getString(R.string.hub_name))
                xmlModel.name.set(this.getString(R.string.enter_hub_name))
                xmlModel.nickname.set(intent.getStringExtra("object"))
                xmlModel.description.set(this.getString(R.string.enter_the_hub_name))
                xmlModel.note.set(this.getString(R.string.please_enter_the_hub_name))
            }
            3 -> {
                setTitle(this.getString(R.string.device_name))
                xmlModel.name.set(this.getString(R.string.enter_device_name))
                xmlModel.nickname.set(intent.getStringExtra("object"))
                xmlModel.description.set(this.getString(R.string.enter_the_device_name))
                xmlModel.note.set(this.getString(R.string.please_enter_the_device_name))
            }
            4 -> {
                setTitle(this.getString(R.string.room_name))
                xmlModel.name.set(this.getString(R.string.enter_room_name))
                xmlModel.nickname.set(intent.getStringExtra("object"))
                xmlModel.description.set(this.getString(R.string.enter_the_room_name))
                xmlModel.note.set(this.getString(R.string.please_enter_the_room_name))
            }
            5 -> {
                setTitle(this.getString(R.string.scene_name))
                xmlModel.name.set(this.getString(R.string.enter_scene_name))
                xmlModel.nickname.set(intent.getStringExtra("object"))
                xmlModel.description.set(this.getString(R.string.enter_the_scene_name))
                xmlModel.note.set(this.getString(R.string.please_enter_the_scene_name))
            }
        }
        binding?.xmlModel = xmlModel

    }

    /**
     * A touch-down outside the focused view hides the keyboard. The event is passed to super in
     * every case.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus
            if (ToastUtils.shouldHideKeyboard(currentFocus, ev))
                currentFocus?.let { ToastUtils.hideKeyboard(it) }
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The only item this screen adds; onOptionsItemSelected does not check the item id.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.add(
            Menu.NONE,
            Menu.FIRST + 1,
            Menu.NONE,
            getString(R.string.done)
        )?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * noti is always cleared, but resultHandler survives a rotation, since the new instance needs
     * it.
     */
    override fun onDestroy() {
        super.onDestroy()
        noti = null
        if (!isChangingConfigurations) resultHandler = null
    }

    /**
     * Every selected item, whatever its id, runs submitName before the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        submitName()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Rebuilt on each start, so noti always points at the current instance rather than one
     * destroyed by recreation.
     */
    override fun onStart() {
        super.onStart()
        // Lets the caller close this screen or report a failure after handling the name
        noti = object : Noti {
            override var ok: (() -> Unit)? = { dismissAndFinish() }
            override var fail: ((String?) -> Unit)? = { showMessage(it) }
        }
    }

    /**
     * An empty or null name shows the tag's note text and stops there.
     */
    private fun submitName() {
        val name = xmlModel.nickname.get() as String?
        if (name.isNullOrEmpty()) {
            CustomDialog.factory.showMessage(this, xmlModel.note.get() as String?)
            return
        }
        // Validation sees the trimmed text, but the untrimmed name is the one delivered. For
        // example, " Den " passes as "Den" and is sent as " Den ".
        if (!validateName(xmlModel.nickname.get()?.trim())){
            return
        }
        currentFocus?.let { ToastUtils.hideKeyboard(it) }
        // The callback path does not finish the screen. It stays under the loading dialog until
        // the caller invokes noti.ok or noti.fail.
        if (null != resultHandler) {
            showLoading()
            resultHandler?.invoke(name)
        } else {
            val intent = Intent()
            intent.putExtra("object", name)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    open fun validateName(name: String?) = true


    /**
     * Used by noti.fail: it removes the loading dialog and keeps the screen open so the user can
     * edit the name and try again.
     */
    private fun showMessage(msg: String?) {
        dismissLoadingDialog()
        CustomDialog.factory.showMessage(this, msg)
    }

    private fun dismissAndFinish() {
        dismissLoadingDialog()
        finish()
    }

}
