/*
 * Opens a finished download with the system viewer, but only when its id is the one
 * SettingActivity registered through setDownLoadId. The id lives in the companion object and is
 * shared by every receiver instance in the process.
 */
package com.solmeno.id3.ui.app

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hands the APK that SettingActivity downloads to the package installer once DownloadManager
 * reports that download complete. Registered for DownloadManager.ACTION_DOWNLOAD_COMPLETE.
 */
class DownloadManagerReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Id of the APK download, set when SettingActivity enqueues it; -1 while none is pending.
         */
        private var downLoadId = -1L

        /**
         * Each call replaces the id, so only the most recently registered download is opened.
         */
        fun setDownLoadId(id: Long) {
            downLoadId = id
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE != intent.action) return
        // A missing extra reads as -1 and is ignored below.
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        // Completions of other downloads are not ours to open.
        if (id == -1L || id != downLoadId) return
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Null when the download failed or its file is gone.
        val uri = downloadManager.getUriForDownloadedFile(id) ?: return
        val install = Intent(Intent.ACTION_VIEW)
        install.setDataAndType(uri, downloadManager.getMimeTypeForDownloadedFile(id))
        // NEW_TASK is needed because a receiver's context is not an activity. The read grant lets
        // the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(install)
    }
}
