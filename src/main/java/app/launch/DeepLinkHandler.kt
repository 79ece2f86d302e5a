/*
 * Runs a launch step as a no-argument function. Mode 0 starts the activity for the held intent.
 * Any other mode tries a notification link from the link extra first, then the intent's data URI.
 * Network-domain URIs go through LaunchManager, either now or as a stored pending intent, and
 * other URIs go to DeepLinkManager.
 */
package app.launch

import android.content.Intent
import app.intents.IntentCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.extensions.isNotNull
import com.syrino.android.models.utils.UrlUtil
import timber.log.Timber

/**
 * Starts the activity of [intent] (mode 0), or handles [intent] as a regular deep link.
 */
class DeepLinkHandler(val mode: Int, val intent: Intent) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> AppUtil.startActivity(intent)
            else -> {
                Timber.d("Intent was not a Branch IO Link. Trying to handle Intent as regular Deep Link (Second).")
                // The state becomes READY before any link is examined, so it changes even when the
                // intent holds nothing to handle.
                LaunchManager.state = LaunchManager.State.READY

                if (intent.hasExtra("link")) {
                    Timber.d("Attempting to handle Deep Link from Notification.")
                    // Only remove the link if it was handled.
                    val handled = DeepLinkManager.handleLink(
                        intent.getStringExtra("link")
                    )
                    // When handleLink returns false, the extra stays on the intent, so a later
                    // pass over the same intent meets it again.
                    if (handled) intent.removeExtra("link")
                } else if (intent.data.isNotNull()) {
                    Timber.d("Attempting to handle Deep Link from Intent.")

                    // A URI carrying link_click_id is skipped entirely here: its data is neither
                    // handled nor cleared.
                    if (UrlUtil.hasUrlQuery(intent.data?.toString(), "link_click_id", true)) {
                        Timber.d("Link contains a Branch IO Click ID. Not Handling as Intent Link.")
                    } else {

                        if (UrlUtil.isNetworkDomainLink(intent.data!!.toString()))   {
                            Timber.d("Link has network domain and requires service call to process.")
                            // Keep a copy of the intent to handle later.
                            if (LaunchManager.isDeferringIntents()) {
                                Timber.d("Deferring intent handling.")
                                // The pending copy carries only the data URI and, if the original
                                // had it, the MN source extra; all other extras of the original
                                // are left behind.
                                Intent().apply {
                                    data = intent.data
                                    if (IntentUtil.isFromMNSource(intent)) {
                                        IntentUtil.addMNSourceExtra(this)
                                    }
                                }.apply {
                                    LaunchManager.pendingIntent = this
                                }

                                // Clear the original intent so it isn't handled again.
                                intent.data = null
                                IntentUtil.removeMNSourceExtra(intent)
                            } else {
                                // Without deferral, the intent is passed with its data still set,
                                // together with an IntentCallback of mode 3 that wraps the same
                                // intent.
                                LaunchManager.handleIntent(intent, IntentCallback(3, intent))
                            }
                        } else if (DeepLinkManager.handleLink(
                                intent.data!!.toString(),
                                shouldLaunchBrowser = !IntentUtil.isFromMNSource(intent)
                            )
                        ) {
                            // Clear this deep link so we don't handle it again later.
                            intent.data = null
                            IntentUtil.removeMNSourceExtra(intent)
                        }
                    }
                } else {
                    Timber.d("Nothing to handle in intent.")
                }
            }
        }
    }
}
