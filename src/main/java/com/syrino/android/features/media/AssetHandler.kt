package com.syrino.android.features.media

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.syrino.android.contexts.MBApplication
import java.io.Serializable

/** Fetching the files members attach. */
object AssetHandler {
    /** A remote file: its name and where it is served. */
    class AssetData(val fileName: String, val url: String) : Serializable

    /** Hands the file to the device's download manager, which fetches it in the background into Downloads. */
    @JvmStatic
    fun downloadFileInBackground(asset: AssetData): Long {
        val request = DownloadManager.Request(Uri.parse(asset.url))
            .setTitle(asset.fileName)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, asset.fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        return (MBApplication.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}
