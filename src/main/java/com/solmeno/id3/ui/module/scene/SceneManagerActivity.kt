/*
 * Reuses the room management screen for scenes. It fills the inherited adapter with the SDK's
 * scene list and binds each Scene into a RoomManageItemXmlModel. Reordering swaps adapter items
 * and sends the whole new order to the SDK after each move. Tapping a row opens the scene
 * settings, and the add button opens them empty unless the scene limit is reached.
 */
package com.solmeno.id3.ui.module.scene

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.ui.module.room.RoomManageActivity
import com.solmeno.id3.ui.module.room.xmlmodel.RoomManageItemXmlModel
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.solmeno.id3.sdk.data.Scene
import com.smarthome.app.gaviota.R
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils
import java.util.Collections

class SceneManagerActivity : RoomManageActivity() {

    override fun loadRooms() {
        baseAdapter.replaceAll(id3Sdk.getSceneList())
    }

    override fun moveItem(fromPosition: Int, toPosition: Int) : Boolean {
        // Only indices below the item count are accepted, and each call swaps exactly two entries
        // (1 and 2, for example). The cast assumes the adapter holds an ArrayList of Scene.
        if(fromPosition < baseAdapter.itemCount && toPosition < baseAdapter.itemCount){
            Collections.swap(baseAdapter.items, fromPosition, toPosition)
            id3Sdk.orderSceneList(baseAdapter.items as ArrayList<Scene>)
            return true
        }
        return false
    }

    override fun bindItemModel(
        position: Int,
        item: Any?,
        viewHolder: RecyclerView.ViewHolder?
    ): BaseXmlModel {
        // A new model is built on every bind; items that are not a Scene get an empty model.
        val model = RoomManageItemXmlModel()
        val drag = viewHolder?.itemView?.findViewById<ImageView>(R.id.drag)
        when (item){
            is Scene ->{
                val logo = item.sceneLogo
                model.logo.set(
                    DeviceIconMapper.getIconResource(
                        this,
                        logo,
                        DeviceIconMapper.SCENE_TYPE
                    )
                )
                model.name.set(item.sceneName)
                model.settingClick = View.OnClickListener { openSceneSetting(item) }
                // A long press anywhere on the row starts a drag; returning true consumes the
                // press.
                model.orderClick = View.OnLongClickListener {
                    onStartDrag(viewHolder)
                    true
                }

                // Touching the drag handle starts the drag on ACTION_DOWN without a long press.
                // ACTION_UP reports a click, and returning false leaves the event to other
                // handlers.
                drag?.setOnTouchListener { view, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            onStartDrag(viewHolder)
                        }

                        MotionEvent.ACTION_UP -> {
                            view.performClick()
                        }
                    }
                    return@setOnTouchListener false
                }
                // Only the last row hides its divider: with 5 items, position 4.
                if (position == baseAdapter.itemCount -1){
                    model.dividerVisible.set(false)
                }else{
                    model.dividerVisible.set(true)
                }

                // editMode is copied at bind time, so a change shows only after the rows are bound
                // again.
                model.editMode.set(this.editMode)

            }
        }
        return model
    }

    private fun openSceneSetting(item: Scene) {
        SceneSettingActivity.start(this,item)
    }

    override fun onViewsReady() {
        // The parent's setup runs first, and the scene texts then replace its title and button
        // labels.
        super.onViewsReady()
        binding?.tvTitle?.setText(R.string.all_the_scenes)
        binding?.addButton?.setText(R.string.addScene)

    }

    override fun addRoom() {
        // The limit is checked before opening; passing null opens the settings for a new scene.
        if (DeviceUtils.isSceneLimitReached()){
            CustomDialog.show(this,getString(R.string.max_limit_scene))
            return
        }

        SceneSettingActivity.start(this, null)
    }

    companion object{
        fun start(activity: Activity){
            activity.startActivity(Intent(activity, SceneManagerActivity::class.java))
        }
    }
}
