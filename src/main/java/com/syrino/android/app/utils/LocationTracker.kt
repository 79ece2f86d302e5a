/*
 * Keeps a process-wide location opt-in flag, persisted under "pref_location", together with a
 * cached last fix and a manual override string. Enabling first checks device location services,
 * then goes through DevicePermissionHandler, then reads the passive provider's last known fix into
 * lastLocation. The getters read that cache, and the latitude and longitude getters can trigger
 * one refresh. Every fetch path returns early unless locationEnabled is already true, so
 * enableLocation has to run before any location is read.
 */
package com.syrino.android.app.utils

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager

import androidx.core.location.LocationManagerCompat

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isApproxZero
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.permission.DevicePermissionHandler.Permission.LOCATION

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object LocationTracker
{
    // Read once, when the object is first used; enableLocation keeps this field and the stored
    // preference in step.
    private var locationEnabled = SharedPrefUtil.getBoolean("pref_location", false)
    var lastLocation: Location? = null
    // Only its blankness is used here, through isLocationOverridden, so a whitespace-only value
    // counts as not overridden.
    @JvmField var locationOverride = String.empty()

    @JvmStatic
    val isEnabled: Boolean
        get() = locationEnabled

    @JvmStatic
    val isLocationAvailable: Boolean
        get() = lastLocation?.let {
            // A null cache and a fix at about (0, 0) both give false.
            areValidCoordinates(it.latitude, it.longitude)
        } ?: false

    @JvmStatic
    val isLocationOverridden: Boolean
        get() = locationOverride.isNotBlank()

    @JvmStatic
    fun areValidCoordinates(latitude: Double?, longitude: Double?) : Boolean
    {
        if (latitude == null || longitude == null) return false
        // Rejects only when both values are near zero: (0, 0) fails, while (0, 12.5) passes
        // because longitude is non-zero.
        return !latitude.isApproxZero() || !longitude.isApproxZero()
    }

    @JvmStatic
    fun enableLocation(enable: Boolean)
    {
        locationEnabled = enable
        SharedPrefUtil.putBoolean("pref_location", enable)
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    @JvmOverloads
    fun enableLocationAndUpdate(onNext: MNConsumer<Boolean>? = null, showSettingsPrompt: Boolean = false)
    {
        // Without device location services the permission flow is skipped and onNext receives
        // false.
        if (!isDeviceLocationEnabled())
        {
            onNext?.accept(false)
            return
        }
        DevicePermissionHandler.handlePermission(
            showSettingsPrompt,
            { granted ->
                enableLocation(granted)
                // The fetch runs after the flag is saved because requestRawLocationQuietly returns
                // early while locationEnabled is false.
                if (granted) requestRawLocationQuietly()
                onNext?.accept(granted)
            },
            LOCATION)
    }

    @JvmStatic
    fun getLocationLatitude(retry: Boolean) : Double? = lastLocation?.let {
        it.latitude
    } ?: run {
        // The recursive call passes false, so at most one refresh is attempted; if lastLocation is
        // still null after it, the result is null.
        if (!retry) return@run null
        requestRawLocation()
        getLocationLatitude(false)
    }

    @JvmStatic
    fun getLocationLongitude(retry: Boolean) : Double? = lastLocation?.let {
        it.longitude
    } ?: run {
        if (!retry) return@run null
        requestRawLocation()
        getLocationLongitude(false)
    }

    // "1000,1000" marks an unknown location
    @JvmStatic
    fun getLocationString() : String = lastLocation?.let {
        "${it.latitude},${it.longitude}"
    } ?: "1000,1000"

    @SuppressLint("MissingPermission", "VisibleForTests")
    @JvmStatic
    fun requestRawLocation()
    {
        // The opt-in is checked before any permission request, so a disabled tracker never reaches
        // the permission handler.
        if (!locationEnabled) return
        DevicePermissionHandler.handlePermission(this::onLocationGranted, LOCATION)
    }

    private fun onLocationGranted(granted: Boolean)
    {
        if (!granted) return
        requestRawLocationQuietly()
    }

    @SuppressLint("MissingPermission", "VisibleForTests")
    @JvmStatic
    fun requestRawLocationQuietly()
    {
        // Returns unless permission is already held and passes false for the settings prompt,
        // unlike requestRawLocation.
        if (!locationEnabled || !DevicePermissionHandler.hasPermission(LOCATION)) return

        DevicePermissionHandler.handlePermission(
            false,
            { granted ->
                if (granted) {
                    // Only a non-null passive fix replaces lastLocation; a null result leaves the
                    // previous cache in place.
                    AppUtil.getLocationService()
                        .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                        ?.let { lastLocation = it }
                }
            },
            LOCATION)
    }

    /**
    Checks whether location services are enabled on the device
     */
    @JvmStatic
    fun isDeviceLocationEnabled() = LocationManagerCompat.isLocationEnabled(AppUtil.getLocationService())

    @JvmStatic
    fun shouldPromptForLocation(): Boolean
    {
        val isLocationFeatureFlagEnabled =
            Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)

        // True only when the LOCATION flag is on for the current network, device location is on,
        // and the current user has no real location.
        return  isLocationFeatureFlagEnabled
            && isDeviceLocationEnabled()
            && !User.current().hasRealLocation()
    }
}
