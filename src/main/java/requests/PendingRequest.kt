package requests

/** A request's outcome to come: [value] is null until it has one. */
class PendingRequest(@JvmField var value: Any? = null)
