/*
 * Shows one feedback attachment and lets the user confirm its deletion. start launches the screen
 * for a result, with the item passed as the "object" extra. initViews reads that extra back.
 * onViewsReady then shows an image, a looping video or a placeholder, depending on whether the
 * file exists and on the item's type. Confirming the delete dialog sends the same item back with
 * RESULT_OK under the same key. Video playback follows the lifecycle: it pauses in onPause,
 * restarts in onResume and stops in onDestroy.
 */
package com.solmeno.id3.ui.module.feedback

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.davemorrissey.labs.subscaleview.ImageSource
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityFeedbackMediaBinding
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import java.io.File
import unnamed.ColorUtils
import unnamed.FeedbackMedia
import unnamed.ToastUtils

class FeedbackMediaActivity : BaseBindingActivity<ActivityFeedbackMediaBinding>() {
    companion object {

        /**
         * Request code 1 is the value the calling activity's onActivityResult has to match to pick
         * up a confirmed deletion.
         */
        fun start(activity: Activity, feedbackItem: FeedbackMedia) {
            val intent = Intent(activity, FeedbackMediaActivity::class.java)
            intent.putExtra("object", feedbackItem)

            activity.startActivityForResult(intent, 1)
        }

    }

    var feedbackItem: FeedbackMedia? = null

    override fun initViews() {
        // When the extra is absent the cast yields null and the activity finishes straight away.
        feedbackItem = this.intent.getSerializableExtra("object") as FeedbackMedia?

        feedbackItem ?: finish()
    }

    override fun setupListeners() {

    }

    override fun onViewsReady() {
        feedbackItem!!.path.apply {
            File(this).apply {
                // A file that is missing gets the "not exist" placeholder, while an existing file
                // that is neither an image nor a video gets the generic placeholder.
                if (this.exists()) {

                    if (feedbackItem!!.isImage()) {
                        setTitle(getString(R.string.title_delete_photo))
                        binding?.image?.visibility = View.VISIBLE
                        // The image is loaded from a URI built by ToastUtils.getUriForFile rather
                        // than from the raw path.
                        binding?.image?.setImage(ImageSource.uri(ToastUtils.getUriForFile(this@FeedbackMediaActivity, this)));
                    } else if (feedbackItem!!.isVideo()) {
                        setTitle(getString(R.string.title_delete_video))
                        // Once the first playback completes, this listener restarts the player and
                        // turns looping on, so the video then repeats until paused or stopped.
                        binding?.video?.setOnCompletionListener { player -> startLooping(player) }
                        binding?.video?.visibility = View.VISIBLE
                        binding?.video?.setVideoPath(feedbackItem!!.path)
                        binding?.video?.start()
                    } else {
                        binding?.placeholder?.visibility = View.VISIBLE
                        binding?.placeholder?.setImageDrawable(ColorUtils.getDrawable(this@FeedbackMediaActivity, R.drawable.ic_placeholder_big))
                    }

                } else {
                    binding?.placeholder?.visibility = View.VISIBLE
                    binding?.placeholder?.setImageDrawable(ColorUtils.getDrawable(this@FeedbackMediaActivity, R.drawable.ic_photo_not_exist_big))
                }

            }
        }

    }

    /**
     * Nothing is deleted here; the unchanged item goes back to the caller, which acts on the
     * RESULT_OK.
     */
    private fun onDeleteConfirmed(di: DialogInterface?, i: Int) {
        val intent = Intent()

        intent.putExtra("object", feedbackItem)
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Adds item id 2 with an empty title, shown as the trash icon in the action bar when there
        // is room.
        menu?.add(0, 2, 0, "")?.setIcon(R.drawable.ic_trash)?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        binding?.video?.stopPlayback()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showDeleteDialog()

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        binding?.video?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback that onPause paused; the isPlaying check keeps a video that is already
        // playing from being started again.
        if (binding?.video != null && !binding?.video!!.isPlaying) {
            binding?.video?.start()
        }
    }

    override fun getLayoutId() = R.layout.activity_feedback_media

    fun showDeleteDialog() {

        // With a null item or an item of neither type, the title falls back to the generic delete
        // string.
        val titleId: String = if (feedbackItem != null && feedbackItem!!.isImage()) {
            getString(R.string.title_delete_photo)
        } else if (feedbackItem != null && feedbackItem!!.isVideo()) {
            getString(R.string.title_delete_video)
        } else {
            getString(R.string.delete)
        }
        // The message has no generic wording, so every case except video uses the photo text.
        val messageId: String = if (feedbackItem != null && feedbackItem!!.isImage()) {
            getString(R.string.dialog_message_delete_photo)
        } else if (feedbackItem != null && feedbackItem!!.isVideo()) {
            getString(R.string.dialog_message_delete_video)
        } else {
            getString(R.string.dialog_message_delete_photo)
        }

        // Only the positive "delete" button reaches onDeleteConfirmed.
        CustomDialog.factory.showYesNo(this, titleId, messageId, getString(R.string.delete)) { di, i ->
            onDeleteConfirmed(
                    di,
                    i
            )
        }

    }

    private fun startLooping(player: MediaPlayer?) {
        player?.start()
        player?.setLooping(true)
    }

}
