package app.location;

/**
 * Tells the dispatcher's callback, on the executor, that the provider was enabled (kind 0) or
 * disabled (kind 1). Dropped when the callback was cleared since the event was queued.
 */
public final class ProviderStateRunnable implements Runnable
{
    public final LocationCallbackDispatcher dispatcher;
    public final String                     provider;
    public final int                        kind;

    public ProviderStateRunnable(LocationCallbackDispatcher dispatcher, String provider, int kind)
    {
        this.dispatcher = dispatcher;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        LocationCallback callback = dispatcher.callback;
        if (callback == null)
        {
            return;
        }
        if (kind == 0)
        {
            callback.onProviderEnabled(provider);
        }
        else
        {
            callback.onProviderDisabled(provider);
        }
    }
}
