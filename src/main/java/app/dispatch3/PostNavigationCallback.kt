package app.dispatch3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import java.io.Serializable

/**
 * Reports a space refresh result back to [builder]; [callbackId] 1 continues navigation, the others report the error.
 */
class PostNavigationCallback(
    val builder: PostNavigationBuilder,
    val callbackId: Int
) : MNConsumer<Any?>, Serializable {
    /**
     * Only callbackId 1 continues navigation and ignores value. Every other id, including unknown
     * ones, casts value to CommandError, so null or any other type throws.
     */
    override fun acceptThrows(value: Any?) {
        when (callbackId) {
            0 -> builder.onFailure((value as CommandError))
            1 -> builder.navigateAfterChecked()
            2 -> builder.onFailure((value as CommandError))
            3 -> builder.onFailure((value as CommandError))
            else -> builder.onFailure((value as CommandError))
        }
    }
}
