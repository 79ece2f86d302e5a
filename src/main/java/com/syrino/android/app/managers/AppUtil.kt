package com.syrino.android.app.managers

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType

object AppUtil {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs the block on the UI thread after the delay. */
    @JvmStatic
    fun runAfterDelay(delayMillis: Long, block: () -> Unit) {
        mainHandler.postDelayed(block, delayMillis)
    }

    /** Runs the block now when on the UI thread, else posts it there. */
    @JvmStatic
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    @JvmStatic
    fun getLocationService(): LocationManager =
        MBApplication.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @JvmStatic
    fun launchBrowser(url: String) {
        MBApplication.getMainActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun share(context: Context, link: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        context.startActivity(Intent.createChooser(send, context.getString(R.string.generic_share_to_ycn_title)))
    }

    /** Shares the post's link through the apps the member picks. */
    @JvmStatic
    fun launchShareCard(context: Context, card: PostCard) = share(context, "${Network.current().url}/posts/${card.postId}")

    @JvmStatic
    fun launchShareCard(context: Context, comment: Comment) =
        share(context, "${Network.current().url}/posts/${comment.card.postId}/comments/${comment.id}")

    /** Shares the link of the event instance shown, rather than of the whole series. */
    @JvmStatic
    fun launchShareEventInstanceCard(context: Context, card: EventCard) =
        share(context, "${Network.current().url}/events/${card.postId}?instance=${card.instanceIndex}")

    @JvmStatic
    fun launchShareSpace(space: OwnableSpace) = share(MBApplication.getMainActivity(), "${Network.current().url}/spaces/${space.id}")

    /** Opens the device calendar to add the event. */
    @JvmStatic
    fun addEventToCalendar(card: EventCard) {
        MBApplication.getMainActivity().startActivity(
            Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, card.title)
        )
    }

    /** Hides the soft keyboard from the focused view of the app's screen. */
    @JvmStatic
    fun hideKeyboard() = hideKeyboard(MBApplication.getMainActivity().currentFocus)

    @JvmStatic
    fun startActivity(intent: Intent) = MBApplication.getMainActivity().startActivity(intent)

    /** Opens the system's settings page of the app. */
    @JvmStatic
    fun launchAppSettings() {
        val context = MBApplication.getMainActivity()
        context.startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }

    /** Opens the system's notification settings of the app. */
    @JvmStatic
    fun launchNotificationSettings() {
        val context = MBApplication.getMainActivity()
        context.startActivity(Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName))
    }

    /** Copies the text to the clipboard, telling the member unless showToast is false. */
    @JvmStatic
    @JvmOverloads
    fun setClipboardText(text: String, showToast: Boolean = true) {
        val context = MBApplication.getContext()
        context.getSystemService(android.content.ClipboardManager::class.java)
            ?.setPrimaryClip(android.content.ClipData.newPlainText(null, text))
        if (showToast) com.syrino.android.models.utils.ToastUtil.showNeutral(R.string.copied_to_clipboard)
    }

    /** The device's cameras, front or back as their lens faces. */
    @JvmStatic
    fun getCameraDevices(): List<com.amazonaws.services.chime.sdk.meetings.device.MediaDevice> {
        val cameraManager = MBApplication.context.getSystemService(android.hardware.camera2.CameraManager::class.java) ?: return emptyList()
        return cameraManager.cameraIdList.map { id ->
            val facing = cameraManager.getCameraCharacteristics(id).get(android.hardware.camera2.CameraCharacteristics.LENS_FACING)
            com.amazonaws.services.chime.sdk.meetings.device.MediaDevice(id, when (facing) {
                android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT -> com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType.VIDEO_FRONT_CAMERA
                android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK -> com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType.VIDEO_BACK_CAMERA
                else -> com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType.OTHER
            })
        }
    }

    /** Closes the loading dialogs shown over the whole app. */
    @JvmStatic
    fun closeGlobalLoadingDialogs() = com.syrino.android.ui.dialogs.LoadingDialog.close()

    /** Runs the action on the UI thread after the delay. */
    @JvmStatic
    fun runAfterDelay(delayMillis: Long, action: com.syrino.android.app.callbacks.MNAction) = runAfterDelay(delayMillis) { action.run() }

    /** Hides the soft keyboard shown for [view]'s window; nothing when there is no view. */
    @JvmStatic
    fun hideKeyboard(view: android.view.View?) {
        view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Opens the device calendar to add the event, filled in from its export data. */
    @JvmStatic
    fun launchCalendarToAdd(event: com.syrino.android.data.models.Event, data: com.syrino.android.data.json.EventExportData) {
        MBApplication.getMainActivity().startActivity(
            Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, data.title)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, data.start.toInstant().toEpochMilli())
                .putExtra(CalendarContract.Events.EVENT_LOCATION, data.location)
                .putExtra(CalendarContract.Events.DESCRIPTION, data.url)
        )
    }

    /** Starts Play's flow installing the update described; its result comes back with [requestCode]. */
    @JvmStatic
    fun launchUpdatePrompt(context: Context, appUpdateInfo: AppUpdateInfo, requestCode: Int) {
        AppUpdateManagerFactory.create(context).startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, context as Activity, requestCode)
    }
}
