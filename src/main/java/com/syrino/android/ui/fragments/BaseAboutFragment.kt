package com.syrino.android.ui.fragments

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A space's About screen: its Request Access button asks to join [space]. */
abstract class BaseAboutFragment : MBFragment(), SubscriptionHandler {
    abstract val space: OwnableSpace
}
