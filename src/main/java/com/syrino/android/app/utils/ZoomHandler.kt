/*
 * Starts a call for an event by opening its external link in the browser when the meeting app's
 * package is installed. Otherwise it shows a dialog whose confirm action opens the same link and
 * whose decline action does nothing.
 */
package com.syrino.android.app.utils

import android.annotation.SuppressLint

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.ui.dialogs.SmallDialogBuilder

import kotlin.jvm.JvmStatic

@SuppressLint("BinaryOperationInTimber")
object ZoomHandler
{
    @JvmStatic
    fun startCall(event: EventPassData)
    {
        if (OsUtil.isAppInstalled("us.zoom.videomeetings"))
        {
            AppUtil.launchBrowser(event.externalEventLink)
            return
        }

        // Reached only when the install check fails, because the installed branch returns first.
        SmallDialogBuilder().apply {
            withTitle(title = R.string.zoom_coming_soon)
            withSubtitle(R.string.zoom_coming_soon_body)
            withGutters(
                ActionWithTitle(titleRes = R.string.connect_zoom_account) { AppUtil.launchBrowser(event.externalEventLink) },
                ActionWithTitle(titleRes = R.string.no_thanks) { }
            )
        }.show()
    }
}
