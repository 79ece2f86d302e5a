// Stand-in for Google Play services' location API (an Android library that can't be had here):
// the fused provider's last location is the last one Android's location manager knows.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.common.api.GoogleApiClient

object LocationServices {
    @JvmField val FusedLocationApi = FusedLocationProviderApi()
}

class FusedLocationProviderApi {
    /** The newest location any of the device's providers holds, or null when none has one. */
    @SuppressLint("MissingPermission")
    fun getLastLocation(client: GoogleApiClient): Location? {
        val manager = client.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }
}
