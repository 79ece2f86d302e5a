// Stand-in for androidx.core's LocationManagerCompat (androidx core is an AAR on Google's
// repository): asks the LocationManager itself.
package androidx.core.location

import android.location.LocationManager

object LocationManagerCompat {
    @JvmStatic
    fun isLocationEnabled(locationManager: LocationManager): Boolean = locationManager.isLocationEnabled
}
