/*
 * Renders the account settings screen and routes each row's tap either to another screen or to a
 * request whose result updates the bound model. setupListeners fills SettingXmlModel with the
 * current user's values and click handlers, then binds it, so rows only work after that call.
 * Avatar changes form a chain: the bottom menu starts the camera or gallery, onActivityResult
 * passes the image to PictureCropActivity, and the crop result is uploaded by uploadIcon. The
 * photoUri field carries the image location across these steps. Every request's disposable is
 * passed to trackRequest.
 */
package com.solmeno.id3.ui.module.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.utils.ContextFileUtils
import com.solmeno.id3.ui.app.DownloadManagerReceiver
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivitySettingBinding
import com.solmeno.id3.ui.module.feedback.FeedbackActivity
import com.solmeno.id3.ui.module.home.MainActivity
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.home.PictureCropActivity
import com.solmeno.id3.ui.module.user.xmlmodel.SettingXmlModel
import com.solmeno.id3.ui.view.BottomMenuDialog
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.ColorUtils
import unnamed.DeviceUtils
import unnamed.ToastUtils
import java.io.File

class SettingActivity : BaseBindingActivity<ActivitySettingBinding>() {
    /**
     * The two request codes separate the camera result from the gallery result in
     * onActivityResult.
     */
    private val requestTakePhotoCode = 256
    private val requestPickPhotoCode = 257
    /**
     * Set just before the camera starts and read when its result returns, because the capture
     * intent writes to this location rather than returning it; a gallery pick overwrites it.
     */
    private var photoUri: Uri? = null

    override fun getLayoutId() = R.layout.activity_setting

    /**
     * Created lazily on first access and kept for the activity's life, so nickname and avatar
     * updates write into the same bound instance.
     */
    val xmlModel: SettingXmlModel by lazy { SettingXmlModel() }

    override fun initViews() {
    }

    override fun setupListeners() {
        xmlModel.userName.set(DeviceUtils.getUserName(id3Sdk.curUser))
        xmlModel.email.set(id3Sdk.curUser?.logo)
        xmlModel.nameClick = View.OnClickListener { chooseName() }
        xmlModel.iconClick = View.OnClickListener { showAvatarMenu() }
        xmlModel.changePasswordClick = View.OnClickListener { openChangePassword() }
        xmlModel.checkUpdateClick = View.OnClickListener { checkUpdate() }
        xmlModel.reportClick = View.OnClickListener { uploadLog() }
        xmlModel.aboutClick = View.OnClickListener { openAbout() }
        xmlModel.signOutClick = View.OnClickListener { logout() }
        xmlModel.cancellationClick = View.OnClickListener { showCancellationDialog() }
        xmlModel.permissionClick = View.OnClickListener { openPermissions() }
        xmlModel.feedbackClick = View.OnClickListener { openFeedback() }
        // Push is always shown as on here; the model's value is not read from the SDK.
        xmlModel.pushEnabled.set(true)
        binding?.setXmlModel(xmlModel)
    }

    private fun startPictureCrop(uri: Uri?) {
        PictureCropActivity.start(this, uri)
    }

    /**
     * The nickname is the only non-null field sent to doRequestUpdateUserInfo. On success the
     * NameActivity callbacks are notified and the displayed name is changed only after the server
     * accepts it.
     */
    private fun updateNickname(name: String?) {
        val disposable = id3Sdk.doRequestUpdateUserInfo(
            name, null, null, null,
            null, null, null, null, null
        )
            .success {
                NameActivity.noti?.ok?.invoke()
                xmlModel.userName.set(name)
            }
            .error {
                NameActivity.noti?.fail?.invoke(it?.message)
            }
        trackRequest(disposable)
    }

    fun chooseName() {
        // The current name is passed in so the editor opens pre-filled; the callback fires with
        // the entered text.
        NameActivity.startWithCallback(this, xmlModel.userName.get(), 0) {
            updateNickname(it)
        }
    }

    /**
     * Sends the first loginInfo entry and the password, then leaves for the main screen and closes
     * this one only on success.
     */
    fun destroyAccount(pwd: String?) {
        showLoading()
        val disposable =
            id3Sdk.destroyGdprRelatedUserAccout(id3Sdk.loginInfo[0], pwd, true).success {
                dismissLoadingDialog()
                MainActivity.startMainWithTag(this)
                finish()
            }.error {
                dismissLoadingDialog()
                // Errors with a code that fails isNotRestrictedCode are dismissed without any
                // message.
                if (DeviceUtils.isNotRestrictedCode(it.code)) {
                    CustomDialog.factory.showReminder(this, it.message)
                }
            }
        trackRequest(disposable)
    }

    fun openAbout() {
        AboutActivity.start(this)
    }

    /**
     * Deletion takes two confirmations: the red-titled warning, then a prompt for the password
     * whose text goes to destroyAccount.
     */
    fun showCancellationDialog() {
        val title = getString(R.string.dialog_cancellation_title)
        val titleColor = ColorUtils.getColor(this, R.color.red)
        val message = getString(R.string.dialog_cancellation_message)
        val posBtn = getString(R.string.delete)
        val negaBtn = getString(R.string.cancel)
        CustomDialog.factory.showDialogWithTitleRes(this,
            title, titleColor, message, posBtn, { dialog, which ->
                CustomDialog.factory.showTitleYes(this, getString(R.string.enter_your_password)) { dialog, which ->
                    val standText = (dialog as CustomDialog)?.enteredText
                    // An empty entry shows a reminder and returns from the handler without
                    // starting the deletion request.
                    if (standText?.length == 0) {
                        CustomDialog.factory.showReminder(this, getString(R.string.enter_your_password))
                        return@showTitleYes
                    } else {
                        destroyAccount(standText)
                    }

                }

            }, negaBtn) { _, _ ->
        }
    }

    fun openChangePassword() {
        ChangePasswordActivity.start(this)
    }

    fun checkUpdate() {
        showLoading()
        val disposable = id3Sdk.doRequestAppVersion("")
            .success { version ->
                dismissLoadingDialog()
                try {
                    val lastVersion = version?.lastVersion
                    // The dialog appears only when the server returns a version that
                    // isNewerVersion ranks above the installed one; a missing version falls
                    // through to the "already newest" message.
                    if (lastVersion != null && isNewerVersion(lastVersion, ToastUtils.getVersionName(this))) {
                        val title = getString(R.string.dialog_title_tips)
                        val message =
                            getString(R.string.dialog_message_version, version?.description ?: "")
                        CustomDialog.factory.showConfirmWithCancel(
                            this,
                            title,
                            message
                        ) { _, _ ->
                            val url = version?.url ?: ""
                            val destFileName = getString(R.string.app_name)
                            val downLoadId =
                                DeviceUtils.downloadApk(this, url, destFileName, "")
                            // The download id is stored on DownloadManagerReceiver so that
                            // receiver can match the finished download.
                            DownloadManagerReceiver.setDownLoadId(downLoadId)
                            ToastUtils.showToast(this, R.string.new_download_start)
                        }
                    } else {
                        val title = getString(R.string.dialog_title_tips)
                        val message = getString(R.string.dialog_message_version_isnew)
                        CustomDialog.factory.showMessage(this, title, message)
                    }
                } catch (ignored: Exception) {
                }
            }
            .error {
                dismissLoadingDialog()
                CustomDialog.factory.showReminder(this, it?.message)
            }
        trackRequest(disposable)
    }

    /**
     * Compares dotted versions part by part as integers, padding the shorter one with zeros. For
     * example, "1.10.2" against "1.9" gives [1,10,2] and [1,9]; index 1 has 10 > 9, so the result
     * is true, unlike a plain string comparison.
     */
    private fun isNewerVersion(remote: String, local: String?): Boolean {
        // Non-digit characters are stripped from each part and an empty part counts as 0, so
        // "2.0b" reads as [2,0]. A null local version reads as [0].
        val r = remote.split(".").map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
        val l = (local ?: "").split(".").map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(r.size, l.size)) {
            val a = r.getOrElse(i) { 0 }
            val b = l.getOrElse(i) { 0 }
            if (a != b) return a > b
        }
        // Equal versions, including "1.0" against "1", are not newer.
        return false
    }

    private fun openFeedback() {
        FeedbackActivity.start(this)
    }

    private fun showAvatarMenu() {
        BottomMenuDialog.Builder()
            .setTitleWithIcon(
                getString(R.string.more),
                ColorUtils.getDrawable(this, R.drawable.ic_back)
            )
            .addItemWithListener(getString(R.string.take_photo)) {
                // The photo gets a private pictures-directory file named by the current
                // milliseconds, so each capture uses a new name.
                photoUri = ToastUtils.getUriForFile(
                    this, File(
                        ContextFileUtils.getPrivateFilePath(
                            this,
                            Environment.DIRECTORY_PICTURES
                        )
                                + File.separator + System.currentTimeMillis() + ".png"
                    )
                )

                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(intent, requestTakePhotoCode)
            }
            .addItemWithListener(getString(R.string.photo_library)) {
                // The picked image's URI comes back in the result intent's data, not in photoUri.
                val intent = Intent(Intent.ACTION_PICK, null)
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                startActivityForResult(intent, requestPickPhotoCode)
            }
            .build()
            .showMenu(supportFragmentManager)
    }

    fun openPermissions() {
        PermissionActivity.start(this)
    }

    /**
     * Both request handlers are empty, and navigation does not wait for the logout request to
     * finish.
     */
    private fun logout() {
        val disposable = id3Sdk.doRequestLogout(id3Sdk.loginInfo[0]).success { }.error {  }
        trackRequest(disposable)
        MainActivity.startMainWithTag(this)
        finish()
    }

    /**
     * Two uploads run in sequence. The device log request starts only after the first upload
     * succeeds, and the loading dialog is dismissed on every ending path.
     */
    fun uploadLog() {
        showLoading()
        val disposable = id3Sdk.doRequestUploadLog().success {
            val deviceList = arrayListOf<Device>()
            // For each home, all host devices are collected plus only those home devices flagged
            // isSingleItem. The list is not deduplicated.
            id3Sdk.homeList.forEach { home ->
                deviceList.addAll(id3Sdk.getHostList(home.code))
                id3Sdk.getDeviceListInHome(home.code).forEach { device ->
                    if (device.isSingleItem) deviceList.add(device)
                }
            }
            // Success and failure both show the same "upload finished" toast, so the user is not
            // told when the device log upload fails.
            val innerDisposable = id3Sdk.doRequestUploadDeviceLog(deviceList).success {
                dismissLoadingDialog()
                ToastUtils.showUploadFinished(this)
            }.error {
                dismissLoadingDialog()
                ToastUtils.showUploadFinished(this)
            }
            trackRequest(innerDisposable)
        }.error { e ->
            dismissLoadingDialog()
            CustomDialog.factory.showReminder(this, e?.message)
        }
        trackRequest(disposable)
    }

    /**
     * 在result中处理修改昵称和选择的头像，裁剪后上传该图片
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored for every request code, and the superclass still
        // receives the result.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    xmlModel.userName.set(data?.getStringExtra("object"))
                }
                // Cropping uses the URI prepared before the camera started, because the capture
                // result carries no URI.
                requestTakePhotoCode -> {
                    startPictureCrop(photoUri)
                }
                // A pick result without a data URI leaves photoUri unchanged and starts no crop.
                requestPickPhotoCode -> {
                    data?.data?.let {
                        photoUri = it
                        startPictureCrop(photoUri)
                    }
                }
                // The crop screen returns the cropped file path under the "object" extra.
                PictureCropActivity.getRequestCode() -> {
                    if (data != null) uploadIcon(data.getStringExtra("object"))
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun uploadIcon(icon: String?) {
        showLoading()
        val disposable = id3Sdk.doRequestUploadUserLogo(File(icon)).success {
            dismissLoadingDialog()
            // The value returned by the upload is written into the model's email field.
            xmlModel.email.set(it)
        }.error {
            dismissLoadingDialog()
            CustomDialog.factory.showReminder(this, it?.message)
        }
        trackRequest(disposable)
    }

    companion object Navigator {

        /**
         * Starts the settings screen from any activity without extras.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, SettingActivity::class.java))
        }
    }
}
