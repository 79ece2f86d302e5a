package app.location;

import android.location.Location;
import android.os.Bundle;

import java.util.List;

/** Hears the location events a LocationCallbackDispatcher relays, on its executor. */
public interface LocationCallback
{
    void onLocationChanged(Location location);

    /** A batch of fixes, oldest first; each reaches onLocationChanged unless overridden. */
    default void onLocationChanged(List<Location> locations)
    {
        for (Location location : locations)
        {
            onLocationChanged(location);
        }
    }

    default void onProviderEnabled(String provider) {}

    default void onProviderDisabled(String provider) {}

    default void onStatusChanged(String provider, int status, Bundle extras) {}

    default void onFlushComplete(int requestCode) {}
}
