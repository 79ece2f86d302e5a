package com.syrino.android.features.welcomechecklist.models.data

import androidx.fragment.app.Fragment
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** A network's welcome checklist: the steps a new member is asked to take, fetched from the server. */
class WelcomeChecklist : Serializable {
    val items = mutableListOf<WelcomeChecklistItem>()

    val isEmpty: Boolean get() = items.isEmpty()

    /** Fetches the steps for the screen [host]. */
    fun triggerFetch(host: Fragment) = NetworkPresenter.getWelcomeChecklist(host as? SubscriptionHandler, MNConsumer { titles ->
        items.clear()
        items.addAll(titles.map { WelcomeChecklistItem(it) })
    }, MNConsumer { DialogUtil.showError(it) })
}
