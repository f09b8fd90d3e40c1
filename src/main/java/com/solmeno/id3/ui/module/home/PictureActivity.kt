/*
 * Shows a three-column grid of drawable icons picked by an int type extra, and hands back either
 * the tapped icon or a photo from the camera or gallery after PictureCropActivity crops it. Both
 * paths report the same way: through the static resultCallback when startForResult set one,
 * otherwise through setResult and finish. With a callback, the screen shows a loading state and
 * waits for outside code to use the static notifier, whose ok closes the screen and whose fail
 * shows an error dialog. onStart installs the notifier and onDestroy clears it, keeping the
 * callback only across configuration changes.
 */
package com.solmeno.id3.ui.module.home

import android.app.Activity
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.utils.ContextFileUtils
import com.solmeno.id3.ui.app.Noti
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityPictureBinding
import com.solmeno.id3.ui.module.home.xmlmodel.PictureXmlModel
import com.solmeno.id3.ui.view.BottomMenuDialog
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.ToastUtils
import unnamed.ColorUtils
import unnamed.DeviceIconMapper
import java.io.File

class PictureActivity : BaseSingleRecyclerViewActivity<ActivityPictureBinding>() {

    /**
     * Both codes are checked in onActivityResult; the crop step is told apart by
     * PictureCropActivity's own request code.
     */
    private val cameraRequestCode = 256
    private val pickRequestCode = 257
    /**
     * Holds the camera target between launchCamera and the result, since the camera writes to this
     * uri and its result data is not read; a gallery pick overwrites it with the picked uri.
     */
    private var photoUri: Uri? = null

    companion object {
        private val typeKey = "pictype"

        /**
         * Static so code outside the activity can reach the live screen; getNotifier returns null
         * before onStart or after onDestroy.
         */
        private var notifier: Noti? = null

        /**
         * When non-null, selections go here instead of into an activity result; since it is
         * static, the latest startForResult call replaces any earlier callback.
         */
        private var resultCallback:((HashMap<String, Any>) -> Unit)? = null
        fun getNotifier(): Noti? = notifier

        fun setResultCallback(callback: (HashMap<String, Any>) -> Unit) {
            resultCallback = callback
        }

        fun showMessage(activity: PictureActivity, msg: String?) {
            activity.showErrorDialog(msg)
        }

        fun finishFromCallback(activity: PictureActivity) {
            activity.closeActivity()
        }

        fun launchCamera(activity: PictureActivity, view: View) {
            // The file name is the current time in milliseconds with a png extension, inside the
            // app-private pictures directory, so each capture gets its own file.
            val file = File(ContextFileUtils.getPrivateFilePath(activity, Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + ".png")
            activity.photoUri = ToastUtils.getUriForFile(activity, file)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri)
            activity.startActivityForResult(intent, activity.cameraRequestCode)
        }

        fun pickFromGallery(activity: PictureActivity, view: View) {
            val intent = Intent(Intent.ACTION_PICK, null)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            activity.startActivityForResult(intent, activity.pickRequestCode)
        }

        fun onIconItemClick(activity: PictureActivity, item: Any?, pos: Int, view: View) {
            // Reports a one-based index, so tapping the first cell sends 1.
            activity.returnSelection(item, pos + 1)
        }

        fun start(currentActivity: Activity, type: Int) {
            val intent = Intent(currentActivity, PictureActivity::class.java)
            intent.putExtra(typeKey, type)
            // Request code 2 is fixed, so the caller's onActivityResult must match on 2.
            currentActivity.startActivityForResult(intent, 2)
        }

        fun startForResult(currentActivity: Activity, type: Int, callback: (HashMap<String, Any>) -> Unit) {
            val intent = Intent(currentActivity, PictureActivity::class.java)
            intent.putExtra(typeKey, type)
            currentActivity.startActivityForResult(intent, 2)
            setResultCallback(callback)
        }
    }

    /**
     * Stays -1 when the launching intent carries no type extra.
     */
    private var picType: Int = -1

    override fun getLayoutId(): Int = R.layout.activity_picture

    override fun getRecyclerView(): RecyclerView = binding?.recyclerView!!

    override fun getLayoutId4(): Int = R.layout.item_picture

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                // Every side gets the same offset, so neighbouring cells are separated by twice
                // the dimension.
                outRect.right = resources.getDimensionPixelOffset(R.dimen.ico_grid_divider_height)
                outRect.bottom = resources.getDimensionPixelOffset(R.dimen.ico_grid_divider_height)
                outRect.top = resources.getDimensionPixelOffset(R.dimen.ico_grid_divider_height)
                outRect.left = resources.getDimensionPixelOffset(R.dimen.ico_grid_divider_height)
            }
        }
    }

    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val xmlModel = PictureXmlModel()
        item?.let {
            // Only Int items set the image; any other item binds a blank cell that still reacts to
            // clicks.
            if (it is Int) {

                xmlModel.image.set(it)

            }
        }
        xmlModel.itemClick = View.OnClickListener { view -> onIconItemClick(this, item, position, view) }
        return xmlModel
    }

    private val icons = ArrayList<Int>()

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 3)
    }

    override fun initViews() {
        // Initialize the icons list
        picType = intent.getIntExtra(typeKey, -1)
        var id = -1
        var typ: TypedArray? = null
        // No else branch: any other type keeps id at -1 and no array is read.
        when (picType) {
            DeviceIconMapper.SCENE_TYPE -> {
                id = R.array.scene_icos
            }
            DeviceIconMapper.ROOM_TYPE -> {
                id = R.array.room_icos
            }
            DeviceIconMapper.TIMER_TYPE -> {
                id = R.array.timer_icos
            }
            DeviceIconMapper.DEVICE_TYPE -> {
                id = R.array.device_icos
            }
        }
        // An unknown type leaves the list empty
        if (id != -1) {
            typ = resources.obtainTypedArray(id)
            // An entry that is not a resource yields 0, and that 0 is still added to the list.
            for (i in 0..<typ.length()) {
                icons.add(typ.getResourceId(i, 0))
            }
            // The TypedArray is recycled right after reading.
            typ.recycle()
        }
    }

    override fun setupListeners() {
    }

    override fun onBindingCreated(binding: ViewDataBinding) {
        // Set fixed size for grid items
        val size = (this.resources.displayMetrics.widthPixels - ToastUtils.dp2px(this, 16f) * 6) / 3
        binding.root.layoutParams.width = size
        binding.root.layoutParams.height = binding.root.layoutParams.width
    }

    override fun onStart() {
        super.onStart()
        // Reloads the adapter on every start, including when the screen returns from the camera or
        // gallery.
        baseAdapter.replaceAll(icons)
        notifier = object : Noti {
            override var ok: (() -> Unit)? = { finishFromCallback(this@PictureActivity) }
            override var fail: ((String?) -> Unit)? = { showMessage(this@PictureActivity, it) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored, so a camera file may be left without a crop.
        if (resultCode == RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                // The camera's stored uri is used because the intent data is not consulted for
                // this request.
                cropPhoto(photoUri)
            } else if (requestCode == pickRequestCode) {
                data?.data?.let {
                    photoUri = it
                    cropPhoto(it)
                }
            } else if (requestCode == PictureCropActivity.getRequestCode()) {
                data?.let {
                    if (resultCallback != null) {
                        showLoading()
                        // A missing object extra becomes an empty string; the same string fills
                        // ico and uri, and file true marks a photo rather than a built-in icon.
                        val jarUrl: String = it.getStringExtra("object") ?: ""
                        resultCallback?.invoke(hashMapOf("ico" to jarUrl, "uri" to jarUrl, "file" to true))
                    } else {
                        // Without a callback, the crop screen's result intent is forwarded
                        // unchanged to this screen's caller.
                        setResult(RESULT_OK, it)
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            // Item id 2; onOptionsItemSelected opens the photo menu for any item, not only this
            // one.
            it.add(0, 2, 0, getString(R.string.picture))?.setIcon(R.drawable.ic_more)?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        notifier = null
        // The callback survives a rotation so the recreated screen still reports to it, while a
        // real exit drops it.
        if (!isChangingConfigurations) resultCallback = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showPictureMenu()
        return super.onOptionsItemSelected(item)
    }

    private fun showPictureMenu() {
        BottomMenuDialog.Builder()
            .setTitleWithIcon(getString(R.string.more), ColorUtils.getDrawable(this, R.drawable.ic_back))
            .addItemWithListener(getString(R.string.take_photo)) { v: View -> launchCamera(this, v) }
            .addItemWithListener(getString(R.string.photo_library)) { v: View -> pickFromGallery(this, v) }
            .build()
            .showMenu(supportFragmentManager)
    }

    private fun showErrorDialog(msg: String?) {
        dismissLoadingDialog()
        CustomDialog.show(this, msg)
    }

    private fun closeActivity() {
        dismissLoadingDialog()
        finish()
    }

    fun returnSelection(item: Any?, pos: Int) {
        if (resultCallback != null) {
            showLoading()
            // The item is cast to Int, so a non-Int item throws here; uri carries the one-based
            // position and file false marks a built-in icon.
            resultCallback?.invoke(hashMapOf("ico" to item as Int, "uri" to pos, "file" to false))
        } else {
            val intent = Intent()
            intent.putExtra("object", item as Int)
            // Callers must read the keys object and picInex exactly as spelled here.
            intent.putExtra("picInex", pos)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun cropPhoto(uri: Uri?) {
        PictureCropActivity.start(this, uri)
    }
}
