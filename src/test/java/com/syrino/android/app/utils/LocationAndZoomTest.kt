/*
 * Checks LocationTracker's permission flow and coordinate check, and ZoomHandler's choice between
 * a connect dialog and opening the link. Location state comes from Robolectric's LocationManager
 * shadow, and permissions from the application shadow. The activity shadow records requested
 * permissions and started activities, which the tests read back.
 */
package com.syrino.android.app.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EventPassData
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationAndZoomTest {
    /**
     * Both getters look the value up again on every access rather than caching it.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Test
    fun enablingLocationAsksPermissionThenReadsTheLastFix() {
        val activity = Screen.start()
        shadowOf(locationManager).setLocationEnabled(true)
        // The location string before any permission or fix.
        assertEquals("1000,1000", LocationTracker.getLocationString())
        val answers = mutableListOf<Boolean>()
        LocationTracker.enableLocationAndUpdate(MNConsumer { answers.add(it) })
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Permission and the last known passive location are set before the result is delivered,
        // so the read that follows the grant finds both.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, Location("passive").apply { latitude = 45.5; longitude = -73.6 })
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The consumer is answered once, with true, and the string takes the new fix as
        // "latitude,longitude".
        assertEquals(listOf(true), answers)
        assertTrue(LocationTracker.isEnabled)
        assertEquals("45.5,-73.6", LocationTracker.getLocationString())
    }

    @Test
    fun deviceLocationOffAnswersFalseWithoutAsking() {
        val activity = Screen.start()
        shadowOf(locationManager).setLocationEnabled(false)
        val answers = mutableListOf<Boolean>()
        LocationTracker.enableLocationAndUpdate(MNConsumer { answers.add(it) })
        // With device location off the consumer gets false at once, and no permission request is
        // recorded.
        assertEquals(listOf(false), answers)
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun onlyBothAxesNearZeroCountAsNoFix() {
        // Only when both coordinates are near zero is there no fix: a 0.0 latitude with a 12.0
        // longitude is valid, and a null coordinate is not.
        assertFalse(LocationTracker.areValidCoordinates(0.0, 0.0000001))
        assertTrue(LocationTracker.areValidCoordinates(0.0, 12.0))
        assertFalse(LocationTracker.areValidCoordinates(null, 12.0))
    }

    @Test
    fun zoomWithoutTheAppOffersConnectThenOpensTheLink() {
        val activity = Screen.start()
        ZoomHandler.startCall(EventPassData("https://zoom.example/j/1"))
        // Without the app installed a dialog shows, and these four texts are its whole content, in
        // order.
        assertEquals(listOf("Zoom is coming soon", "Connect your Zoom account to join events from the app.", "Connect", "No thanks"), Screen.texts(activity))
        Screen.tap(activity, "Connect")
        // Tapping Connect opens the event link with ACTION_VIEW.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://zoom.example/j/1", opened.dataString)
    }

    @Test
    fun zoomWithTheAppOpensTheLinkAtOnce() {
        val activity = Screen.start()
        // Once the package is installed there is no dialog, and the link opens at once.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "us.zoom.videomeetings" })
        ZoomHandler.startCall(EventPassData("https://zoom.example/j/2"))
        assertNull(Screen.dialog())
        assertEquals("https://zoom.example/j/2", shadowOf(activity).nextStartedActivity.dataString)
    }
}
