/*
 * Tests CallbackConsumer instances built with two different numbers. With 10 it takes a permission
 * result and opens the camera screen only on true. With 9 it takes a LinkEditComponent and either
 * resolves its input into a link or marks it as wrong.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallbackConsumerTest {
    /**
     * A new component per call, holding only the typed text.
     */
    private fun link(text: String) = LinkEditComponent().apply { inputText = text }

    @Test
    fun cameraOpensOnlyWhenThePermissionIsGranted() {
        Screen.start()
        CallbackConsumer(10).accept(false)
        assertFalse(FragmentNavigator.currentFragment is CameraFragment)
        CallbackConsumer(10).accept(true)
        // Lets the queued navigation run before the current fragment is checked.
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is CameraFragment)
    }

    @Test
    fun personalLinkIsResolvedWhenItIsAWebAddressElseMarkedWrong() {
        val resolved = link("www.example.com/me")
        CallbackConsumer(9).accept(resolved)
        assertEquals("example.com", resolved.model.resolvedLink?.title)
        assertFalse(resolved.model.isBusy || resolved.model.hasError)

        val plainText = link("my page")
        CallbackConsumer(9).accept(plainText)
        assertTrue(plainText.model.hasError && !plainText.model.hasResolvedLink)

        // A link marked wrong is left alone until edited.
        plainText.inputText = "www.example.com"
        CallbackConsumer(9).accept(plainText)
        assertFalse(plainText.model.hasResolvedLink)
    }
}
