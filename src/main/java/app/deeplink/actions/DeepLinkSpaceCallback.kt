package app.deeplink.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace

/** Told of the space a deep link resolved to (or the current network when it could not be fetched). */
fun interface DeepLinkSpaceCallback : MNConsumer<OwnableSpace>
