package p9

/** A request waiting in a realtime batch; [callback] is told whether the batch went through. */
class PendingRequest(val callback: (Boolean) -> Unit)
