/*
 * Forwards Android LocationListener events onto an executor by wrapping each event, together with
 * this dispatcher, in a runnable, so the work leaves the thread that delivers the event. Each
 * callback first reads the volatile callback field and drops the event when it is null, which lets
 * another thread stop further delivery by clearing that field.
 */
package app.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.Executor;

public final class LocationCallbackDispatcher implements LocationListener
{
    public final Executor          executor;
    /**
     * Volatile so that a clear made on another thread is seen by the next listener call; clearing
     * it does not withdraw a runnable that is already queued.
     */
    public volatile LocationCallback callback;

    public LocationCallbackDispatcher(LocationCallback callback,
                                      Executor executor)
    {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras)
    {
        if (callback == null)
        {
            return;
        }

        executor.execute(new runnables.StatusChangedRunnable(this, provider, status, extras, 3));
    }

    @Override
    public final void onProviderEnabled(String provider)
    {
        if (callback == null)
        {
            return;
        }

        executor.execute(new ProviderStateRunnable(this, provider, 0));
    }

    @Override
    public final void onProviderDisabled(String provider)
    {
        if (callback == null)
        {
            return;
        }

        executor.execute(new ProviderStateRunnable(this, provider, 1));
    }

    @Override
    public final void onLocationChanged(Location location)
    {
        if (callback == null)
        {
            return;
        }

        executor.execute(new updates.LocationChangedRunnable(this, location, 4));
    }

    /**
     * Batched fixes use the same runnable class as single fixes, built with the list instead of
     * one Location.
     */
    @Override
    public final void onLocationChanged(List<Location> locations)
    {
        if (callback == null)
        {
            return;
        }

        executor.execute(new updates.LocationChangedRunnable(this, locations, 3));
    }

    @Override
    public final void onFlushComplete(int requestCode)
    {
        if (callback == null)
        {
            return;
        }

        executor.execute(
                new com.syrino.android.features.feed.screens.FlushCompleteRunnable(this, requestCode, 6));
    }
}
