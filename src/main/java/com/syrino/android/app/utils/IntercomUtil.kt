package com.syrino.android.app.utils

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Reaching the network's support. The in-app support chat can't run here, so support is reached on the web. */
object IntercomUtil {
    class SupportAction(val title: MNString, val action: MNAction)

    @JvmStatic
    fun getSupportActionAndTitle(owner: SubscriptionHandler): SupportAction =
        SupportAction(MNString.fromStringRes(R.string.contact_support), MNAction { AppUtil.launchBrowser(AppConfig.getReportProblemLink()) })
}
