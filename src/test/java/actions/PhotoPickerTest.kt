/*
 * Checks DialogUtil's media chooser. Taking a photo first asks for the camera permission, and
 * after a denial no capture intent is started. Choosing from the gallery starts a pick intent
 * without any permission. Once the permission is granted, photo and video capture intents start
 * directly.
 */
package actions

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.Screen
import com.syrino.android.ui.utils.DialogUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoPickerTest {
    @Test
    fun theCameraWaitsForItsPermissionAndTheGalleryDoesNot() {
        val activity: MainActivity = Screen.start()
        DialogUtil.showImageChooserDialog(MNConsumer { })
        Screen.tap(activity, "Take a photo")
        // Robolectric keeps the last permission request made by the activity, including its
        // request code.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Answers the request as denied, in the same way the system would call back.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The only started-for-result intent is the system permission request itself; the next
        // line confirms that no camera intent followed the denial.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // The chooser dialog stays open after the denial, so the gallery row can still be tapped.
        assertNotNull(Screen.dialog())
        Screen.tap(activity, "Choose a photo")
        val gallery = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK to "image/*", gallery.action to gallery.type)
        // With the permission already granted, the next "Take a photo" goes straight to the
        // capture intent.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        Screen.tap(activity, "Take a photo")
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // Closes the image chooser so that the media chooser shown next is the dialog Screen.tap
        // finds.
        Screen.dialog()!!.dismiss()
        DialogUtil.showMediaChooserDialog(arrayOf("video/*"), MNConsumer { })
        Screen.tap(activity, "Take a video")
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
}
