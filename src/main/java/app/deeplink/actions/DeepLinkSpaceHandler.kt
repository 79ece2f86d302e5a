package app.deeplink.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace

/** Takes the space a deep link points into, once it is fetched. */
fun interface DeepLinkSpaceHandler : MNConsumer<OwnableSpace>
