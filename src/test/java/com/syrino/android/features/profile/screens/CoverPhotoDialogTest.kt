/*
 * Checks the profile editor's cover photo dialog. A canned cover sets the editor model's
 * coverPhotoUrl to an android.resource URI and closes the dialog. A cancelled gallery pick keeps
 * the dialog open and the cover as it was, and a picked image's content URI becomes the cover. The
 * gallery round trip is simulated through Robolectric's shadow activity: the test takes the next
 * activity started for a result and feeds it a result code and data.
 */
package com.syrino.android.features.profile.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoverPhotoDialogTest {
    @Test
    fun aCannedCoverOrALibraryPhotoBecomesTheCoverPhoto() {
        val activity: MainActivity = Screen.start()
        Screen.tap(activity, "Profile")
        Screen.tap(activity, "Edit profile")
        val model = (FragmentNavigator.currentFragment as ProfileEditFragment).viewModel
        Screen.tap(activity, "Change cover photo")
        Screen.tap(activity, "Cover photo 3")
        // "Cover photo 3" is the third canned cover, index 2 of coverPhotoResources, and its URI
        // is built from the app's package name.
        assertEquals("android.resource://${activity.packageName}/${coverPhotoResources.value[2]}", model.coverPhotoUrl)
        assertNull(Screen.dialog())

        Screen.tap(activity, "Change cover photo")
        Screen.tap(activity, "Choose a photo")
        // Nothing picked: the dialog stays open and the cover stays.
        val cancelled = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null)
        assertNotNull(Screen.dialog())
        // cannedBackgrounds[2] is the same value the first pick set, so the cancelled pick changed
        // nothing.
        assertEquals(cannedBackgrounds[2], model.coverPhotoUrl)
        Screen.tap(activity, "Choose a photo")
        val gallery = shadowOf(activity).nextStartedActivityForResult
        // The picker must be an ACTION_PICK for any image type.
        assertEquals(Intent.ACTION_PICK to "image/*", gallery.intent.action to gallery.intent.type)
        // RESULT_OK with data carrying the picked URI is what sets the cover and closes the
        // dialog.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/picked/7")))
        assertEquals("content://media/picked/7", model.coverPhotoUrl)
        assertNull(Screen.dialog())
    }
}
