/*
 * Collects a feedback message with photo or video attachments shown in a three-column grid, then
 * sends it all by email while asking the SDK to upload app and device logs. The text and
 * attachment list live in a per-user disk cache: initViews loads them, onPause writes them back
 * (or clears the cache once the user chose to discard), and onStart pushes the list into the
 * adapter. Attachments are added or removed in onActivityResult from the camera, the picker, or a
 * request code 1 result. The grid shows an extra add cell after the items until the list holds
 * nine.
 */
package com.solmeno.id3.ui.module.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheDiskUtils
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.utils.ContextFileUtils
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityFeedbackBinding
import com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackItemXmlModel
import com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackXmlModel
import com.solmeno.id3.ui.view.BottomMenuDialog
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.EmailIntentBuilder
import unnamed.FeedbackMedia
import unnamed.ToastUtils
import unnamed.UriPathUtils
import unnamed.ColorUtils
import java.io.File
import java.net.URLConnection

/**
 * 意见反馈页面
 */
class FeedbackActivity :BaseSingleRecyclerViewActivity<ActivityFeedbackBinding>() {
    companion object Launcher {
        fun start(activity: Activity) {
            val intent = Intent(activity, FeedbackActivity::class.java);
            activity.startActivity(intent)
        }
    }

    /**
     * Target file for the camera; it is read back in onActivityResult and kept in the instance
     * state in case the activity is recreated while the camera runs.
     */
    private var photoPath: String? = null

    /**
     * Set by the discard reminder dialog; it makes onPause clear the cache instead of saving the
     * draft.
     */
    private var cacheCleared = false

    /**
     * Set in onStop and consumed by the request code 4660 branch, so the reminder appears only
     * after the activity was stopped, and once per return.
     */
    private var showCleanReminder = false

    /**
     * Request codes that tell camera and picker results apart in onActivityResult.
     */
    private val captureRequestCode = 0x100;

    private val pickRequestCode = 0x101

    /**
     * Cached description from initViews; setupListeners copies it into the model, so initViews has
     * to run first.
     */
    private var description = ""

    /**
     * Holds FeedbackMedia entries; it is cached as a serializable list and handed to the adapter
     * as is.
     */
    private val feedbackItems = ArrayList<Any>()

    private val model by lazy {
        FeedbackXmlModel()
    }

    /**
     * One cache per user, named from the user code with hyphens stripped, e.g. "ab-12" becomes
     * "ab12".
     */
    private val cache by lazy {
        CacheDiskUtils.getInstance(id3Sdk.curUser.userCode.replace("-", ""))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    /**
     * 判断输入框是否滚动
     */
    private fun canScroll(): Boolean{
        // offSet is how much taller the text layout is than the view. Zero means the text fits.
        // With layout 500 and view 300, offSet is 200 and scrollY 0 passes the second test, so any
        // overflow counts as scrollable.
        val scrollY = binding?.feedbackInput?.scrollY?:0
        val offSet = (binding?.feedbackInput?.layout?.height?:0) - (binding?.feedbackInput?.height?:0)
        binding?.feedbackInput?.compoundPaddingTop
        binding?.feedbackInput?.compoundPaddingBottom
        if (offSet == 0) return false
        if (scrollY > 0 || scrollY < offSet - 1) return true
        return false
    }

    /**
     * The camera item writes to a timestamped png in the private pictures folder; the picker item
     * accepts any type, and filtering happens in onActivityResult.
     */
    private fun showAddMenu() {
        BottomMenuDialog.Builder()
            .setTitleWithIcon(
                getString(R.string.more),
                ColorUtils.getDrawable(this, R.drawable.ic_back)
            )
            .addItemWithListener(getString(R.string.take_photo)) {
                // The path is stored before launch because a capture written to EXTRA_OUTPUT comes
                // back with no path of its own.
                photoPath = ContextFileUtils.getPrivateFilePath(this, Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + ".png"
                val uri = ToastUtils.getUriForFile(this, File(photoPath))
                val intent1 = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                startActivityForResult(intent1, captureRequestCode)
            }
            .addItemWithListener(getString(R.string.photo_library)) {
                val intent1 = Intent(Intent.ACTION_PICK, null)
                intent1.setDataAndType(MediaStore.Files.getContentUri("external"), "*/*")
                startActivityForResult(intent1, pickRequestCode)
            }
            .build()
            .showMenu(supportFragmentManager)
    }

    override fun initViews() {
        // A missing or null cached list leaves feedbackItems empty; the default is a fresh empty
        // list.
        description = cache.getString("feedbackDes", "")
        (cache.getSerializable("feedbackList",  java.util.ArrayList<Any>()) as java.util.ArrayList<Any>?)?.let {
            feedbackItems.addAll(it)
        }

    }

    private fun openMedia(feedbackItem: FeedbackMedia) {
        FeedbackMediaActivity.start(this, feedbackItem)
    }

    /**
     * While the input can scroll, the parent is told not to intercept touches so the text scrolls
     * instead of the page; the hold is released on ACTION_UP. Returning false lets the EditText
     * still handle the event.
     */
    override fun setupListeners() {
        binding
            ?.feedbackInput?.setOnTouchListener { v, event ->
                if (v.id == R.id.editText && canScroll()) {
                    v.parent.requestDisallowInterceptTouchEvent(true);
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return@setOnTouchListener false;
            }

        binding?.feedbackInput?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Mirrors the input into model.text, which onPause caches and sendFeedbackEmail
                // uses as the body.
                model.text.set(binding?.feedbackInput?.text.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Seeds the model with the cached draft before the model is bound to the layout.
        model.text.set(description)

        model.sendClick = View.OnClickListener {
            sendFeedbackEmail()
        }
        binding?.model = model
    }

    private fun isImagePath(path: String): Boolean {
        // The type is guessed from the extension only, e.g. "a.png" gives "image/png"; an unknown
        // extension gives null and so false.
        val fileType: String? = URLConnection.guessContentTypeFromName(path)
        return fileType != null && fileType.startsWith("image")
    }

    private fun isVideoPath(path: String): Boolean {
        val fileType: String? = URLConnection.guessContentTypeFromName(path)
        return fileType != null && fileType.startsWith("video")
    }

    private fun sendFeedbackEmail() {
        // On success, collects every online device that is a host or single item across all homes
        // and requests their device logs. The email below is built in this same call, not inside
        // that callback.
        val requestUploadLog = id3Sdk.doRequestUploadLog()
            .success {
                val devices = ArrayList<Device>()
                id3Sdk.homeList?.forEach { home ->
                    id3Sdk.getDeviceListInHome(home.code, true)?.forEach {  device ->
                        if (device.isHost || device.isSingleItem) {
                            if (device.isOnline) {
                                devices.add(device)
                            }
                        }
                    }
                }
                val requestUploadDeviceLog = id3Sdk.doRequestUploadDeviceLog(devices)
                    .success {

                    }.error {

                    }
                trackRequest(requestUploadDeviceLog)
            }.error {

            }

        trackRequest(requestUploadLog)


        val builder = EmailIntentBuilder.newInstance()
            .setTo("support@mail.example")
            .setSubject(String.format(getString(R.string.feedback_subject), id3Sdk.curUser.email))
            .setText(model.text.get() as? String?)

        // Only FeedbackMedia entries become attachments, each turned into a file uri.
        feedbackItems?.forEach { feedbackItem ->
            if (feedbackItem is FeedbackMedia) {
                val uri = ToastUtils.getUriForFile(this, File(feedbackItem.path))
                builder.addAttachment(uri)
            }
        }

        builder.send(this, getString(R.string.feedback))



    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Item changes happen only for RESULT_OK; the 4660 reminder below is checked whatever the
        // result.
        if (resultCode == RESULT_OK) {
            if (requestCode == captureRequestCode) {
                val feedbackItem = FeedbackMedia()
                // Type 1 marks an image; the path must have been set by showAddMenu or restored
                // from the instance state.
                feedbackItem.path = photoPath!!
                feedbackItem.type = 1
                feedbackItems.add(feedbackItem)

            } else if (requestCode == pickRequestCode) {
                data?.let {
                    it.data?.let {  uri ->
                         UriPathUtils.getPath(this, uri)?.let {  path ->
                             val feedbackItem = FeedbackMedia()
                             // Images get type 1 and videos type 2. A file that is neither is
                             // not added.
                             if (isImagePath(path)) {
                                 // The flag passed to getMediaPath is true for images and false
                                 // for videos.
                                 val imagePath = UriPathUtils.getMediaPath(this, uri, true)
                                 feedbackItem.path = imagePath
                             } else if (isVideoPath(path)) {
                                 val imagePath = UriPathUtils.getMediaPath(this, uri, false)
                                 feedbackItem.path = imagePath
                             }
                             if (isImagePath(path)) {
                                 feedbackItem.type = 1
                             } else if (isVideoPath(path)) {
                                 feedbackItem.type = 2
                             }
                             if (isImagePath(path) || isVideoPath(path)) {
                                 feedbackItems.add(feedbackItem)
                             }
                         }




                    }

                }
            } else if (requestCode == 1) {
                // Removes the first item whose path equals the returned one. The return right
                // after remove stops the loop before it touches the changed list, and also leaves
                // onActivityResult.
                val feedbackItem = data?.getSerializableExtra("object") as? FeedbackMedia
                feedbackItem?.let {
                    feedbackItems.forEach { any ->
                        if (any is FeedbackMedia) {
                            if (it.path == any.path) {
                                feedbackItems.remove(any)
                                return
                            }
                        }
                    }
                }

            }
        }

        // The flag is reset before the dialog opens, so it shows once. Choosing yes sets
        // cacheCleared and finishes, so the coming onPause wipes the cache; choosing no keeps the
        // draft.
        if (requestCode == 4660) {
            if (showCleanReminder) {
                showCleanReminder = false
                CustomDialog.factory
                    .showOptions(this, getString(R.string.reminder), getString(R.string.dialog_message_feedback_clean), getString(R.string.yes), { _, _ ->
                        cacheCleared = true
                        finish()
                    }, getString(R.string.no), {_, _ ->

                    }, false, false)
            }
        }
    }

    /**
     * Either wipes the whole user cache or saves the current text and attachment list, so the
     * draft survives leaving the page.
     */
    override fun onPause() {
        if (cacheCleared) {
            cache.clear()
        } else {
            cache.put("feedbackDes", model.text.get()?:"")
            cache.put("feedbackList", feedbackItems)
        }
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the pending camera path across recreation; onRestoreInstanceState reads it back.
        outState.putString("photoPath", photoPath)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        photoPath = savedInstanceState.getString("photoPath")
    }

    override fun onStart() {
        super.onStart()
        // Runs after each return from another activity, so items added or removed in
        // onActivityResult show up here.
        baseAdapter.replaceAll(feedbackItems)
    }

    override fun onStop() {
        super.onStop()
        // Arms the discard reminder for the next 4660 result.
        showCleanReminder = true
    }

    override fun getLayoutId4(): Int {
        return R.layout.item_feedback
    }

    override fun getRecyclerView(): RecyclerView {
        return binding?.recyclerView!!
    }

    override fun createBaseAdapter(): BaseAdapter {
        return object : BaseAdapter() {
            override fun getItemCount(): Int {
                // With 3 items there are 4 cells, the last being the add cell; with 9 there is no
                // add cell; null items give just the add cell.
                if (items?.size == 9) return 9
                return items?.let { it.size + 1 } ?: 1
            }

            override fun bindItem(holder: BaseBindingViewHolder, position: Int) {
                // With 3 items, position 3 is bound with null and becomes the add cell.
                if (items?.size == 9 || position != itemCount - 1 ) {
                    holder.bindItem(position, getItem(position))
                }else {
                    holder.bindItem(position, null)
                }

            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseBindingViewHolder {
                val bindingView = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(
                        this@FeedbackActivity
                    ), getLayoutId4(), parent, false
                )
                // The holder's init sizes the cell through onBindingCreated; the holder is also
                // stored in the base class field bindingViewHolder.
                bindingViewHolder = object : BaseBindingViewHolder(bindingView) {
                    init {
                        this@FeedbackActivity.onBindingCreated(binding)
                    }
                    override fun createModel(position: Int, item: Any?): BaseXmlModel {
                        return bindXmlModel(position, item, binding)
                    }
                }
                return bindingViewHolder!!
            }
        }

    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return object :RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The same divider size goes on all four sides of each cell.
                outRect.right = resources.getDimensionPixelOffset(R.dimen.ico_grid_divider_height)
                outRect.bottom = resources.getDimensionPixelOffset(R.dimen.ico_grid_divider_height)
                outRect.top = resources.getDimensionPixelOffset(R.dimen.ico_grid_divider_height)
                outRect.left = resources.getDimensionPixelOffset(R.dimen.ico_grid_divider_height)
            }
        }
    }

    override fun bindXmlModel(
        position: Int,
        item: Any?,
        binding: ViewDataBinding
    ): BaseXmlModel{
        val model = FeedbackItemXmlModel()
        // A position equal to the item count is the add cell, unless nine items are present. With
        // 4 items, position 4 gets checked true and opens the add menu.
        if (position == (baseAdapter.items?.size ?: 0) && baseAdapter.items?.size != 9) {
            model.checked.set(true)
            model.itemClick = View.OnClickListener {
                showAddMenu()
            }
        } else {
            model.checked.set(false)
            if (item is FeedbackMedia) {
                // Existing files get a thumbnail over a placeholder; a missing file shows the
                // not-exist icon, but a click still opens the media.
                if (File(item.path).exists()) {
                    model.imagePath.set(item.path)
                    model.title.set(ColorUtils.getDrawable(this, R.drawable.ic_placeholder))
                } else {
                    model.title.set(ColorUtils.getDrawable(this, R.drawable.ic_photo_not_exist))
                }
                model.itemClick = View.OnClickListener {
                    openMedia(item)
                }
            }
        }

        return model
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 3)
    }

    override fun onBindingCreated(binding: ViewDataBinding) {
        // Square cells: (screen width minus six 16dp gaps) / 3. At 1080px wide and 16dp = 48px,
        // that is (1080 - 288) / 3 = 264px.
        binding.root.layoutParams.width = (resources.displayMetrics.widthPixels
                - ToastUtils.dp2px(this, 16.0f) * 6) / 3
        binding.root.layoutParams.height = binding.root.layoutParams.width
    }
}
