/*
 * Lets the user crop an image passed in by URI, saves the result as a PNG and returns its file
 * path to the caller. start launches the screen for a result with the URI under the "object"
 * extra. initViews reads that extra, and onViewsReady loads it into the crop view with a square
 * overlay and attaches listeners. Choosing a menu item schedules a crop 200 ms later into a new
 * file. The save-complete listener then returns that file's path under "object" and finishes, so
 * outputFile is the state carried from the crop request to its completion.
 */
package com.solmeno.id3.ui.module.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem

import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityPictureCropBinding
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import com.steelkiwi.cropiwa.AspectRatio
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig

import java.io.File
import java.io.Serializable

import unnamed.ToastUtils

/**
 * 图片剪切
 */
class PictureCropActivity : BaseBindingActivity<ActivityPictureCropBinding>() {

    /**
     * Source image taken from the launching intent; when it is null, initViews finishes the
     * screen.
     */
    private var imageUri: Uri? = null
    /**
     * Assigned on each crop request and read by the save-complete listener, so after several quick
     * requests the last assignment is the path that gets reported.
     */
    private var outputFile: File? = null
    /**
     * Runs the delayed crop; onDestroy drops its pending callbacks.
     */
    private var handler = Handler()

    companion object {
        // 0x102 is 258; callers use getRequestCode to match this result in onActivityResult.
        private const val REQUEST_CODE = 0x102

        fun getRequestCode() = REQUEST_CODE

        // A null uri matches no branch of the when, so no extra is added and initViews then
        // finishes the new screen at once.
        fun start(activity: Activity, uri: Uri?) {
            val requestCode = getRequestCode()
            // "object" is the same key initViews reads and the result intent writes.
            val extras = arrayOf<Pair<String, Any?>>("object" to uri)
            val intent = Intent(activity, PictureCropActivity::class.java)
            for ((key, value) in extras) {
                // A Uri matches only the Parcelable branch, because android.net.Uri implements
                // Parcelable.
                when (value) {
                    is String -> intent.putExtra(key, value)
                    is Int -> intent.putExtra(key, value)
                    is Long -> intent.putExtra(key, value)
                    is Double -> intent.putExtra(key, value)
                    is Float -> intent.putExtra(key, value)
                    is Boolean -> intent.putExtra(key, value)
                    is Serializable -> intent.putExtra(key, value)
                    is Parcelable -> intent.putExtra(key, value)
                }
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_picture_crop

    override fun onViewsReady() {

        // Any failure while configuring the crop view is only printed, and the screen stays open.
        try {

            // Side length for the overlay ratio; on a 1080 px wide screen it is 1080 * 2 / 3 =
            // 720. Both sides are equal, so the frame is square whatever the width.
            val s = resources.displayMetrics.widthPixels * 2 / 3

            binding?.apply {

                cropView?.setImageUri(imageUri)

                cropView?.configureOverlay()
                    ?.setAspectRatio(AspectRatio(s, s))
                    ?.apply()

                // A minimum scale of 0.3 lets the image shrink to 30% of its size inside the
                // frame.
                cropView?.configureImage()
                    ?.setMinScale(0.3f)
                    ?.apply()

                // Runs after the crop has been written. The absolute path of outputFile goes back
                // under "object" with RESULT_OK.
                cropView?.setCropSaveCompleteListener {
                    val result = Intent()
                    result.putExtra("object", outputFile?.absolutePath)
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }

                // Crop errors show their message in a dialog and leave the screen open, so the
                // user can retry.
                cropView?.setErrorListener {
                    CustomDialog.dialog.show(this@PictureCropActivity, it.message)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initViews() {
        imageUri = intent.getParcelableExtra("object")
        // Ends the screen when the intent carried no usable image URI, including the case where
        // start was given null.
        if (imageUri == null) finish()
    }

    override fun setupListeners() {

    }

    /**
     * Adds a single "done" item with id 2, shown in the action bar when there is room.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(
            Menu.NONE,
            2,
            Menu.NONE,
            getString(R.string.done)
        ).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any crop still pending so it cannot run against a destroyed screen.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The crop is scheduled for whichever item is selected, 200 ms later on the handler's
        // thread.
        handler.postDelayed({

            // Output folder "image" under the app's external files directory; it is created on
            // first use.
            val s =
                getExternalFilesDir(null)?.absolutePath + File.separator + "image"

            val dir = File(s)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            // The file name is the current time in milliseconds plus ".png", so each request gets
            // its own file instead of overwriting an earlier one.
            val ss = dir.absolutePath + File.separator + System.currentTimeMillis() + ".png"

            outputFile = File(ss)

            binding?.apply {
                // Saves to the URI that ToastUtils.getUriForFile gives for outputFile, as a 300 x
                // 300 PNG at quality 100.
                cropView?.crop(
                    CropIwaSaveConfig.Builder(
                        ToastUtils.getUriForFile(this@PictureCropActivity, outputFile!!)
                    )
                        .setCompressFormat(Bitmap.CompressFormat.PNG)
                        .setSize(300, 300)
                        .setQuality(100)
                        .build()
                )
            }
        }, 200)
        return super.onOptionsItemSelected(item)
    }
}
