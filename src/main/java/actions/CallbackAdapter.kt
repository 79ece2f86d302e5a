/*
 * Adapts one nullable callback to several call sites. The kind fixed at construction decides how
 * the incoming value is cast and reduced before it is forwarded, and it turns command errors into
 * session results instead of passing them on raw.
 */
package actions

import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.media.data.LinkInfo
import timber.log.Timber

/**
 * Forwards a value, or a value taken from it, to [callback] according to [kind].
 */
class CallbackAdapter(
    private val callback: ((Any?) -> Unit)?,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * Kinds 0, 1, 2 and any other value assert the callback is non-null with !!, so a null
     * callback throws there. Only kind 3 skips the call and yields Unit.
     */
    override fun invoke(value: Any?) = when (kind) {
        0 -> callback!!.invoke(value as String)
        1 -> callback!!.invoke((value as BadgeListItemModel).badgeId)
        2 -> {
            // For example, status 403 yields invalidSession, while 500 yields generalFailure
            // carrying the error.
            val error = value as CommandError
            // These statuses mean the saved session itself is no longer usable
            if (error.status == 401 ||
                error.status == 403 ||
                error.status == 449 ||
                error.status == 498) {
                Timber.w("Saved user session could not be restored for activation HTTP ${error.status}.")
                callback!!.invoke(AppSessionResult.invalidSession())
            } else {
                Timber.w("Failed to fetch the network for activation: ${error.message}")
                callback!!.invoke(AppSessionResult.generalFailure(error))
            }
        }
        3 -> callback?.invoke((value as LinkInfo).url) ?: Unit
        else -> callback!!.invoke(value)
    }
}
