/*
 * Checks that CallbackAdapter reshapes the value it is invoked with before passing it to its
 * callback, with the second constructor argument selecting the treatment. Every call appends to
 * the shared received list, so each test reads the results back in call order.
 */
package actions

import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.media.data.LinkInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test

class CallbackAdapterTest {
    private val received = mutableListOf<Any?>()
    private val callback: (Any?) -> Unit = { received.add(it) }

    @Test
    fun activationErrorsTellAnInvalidSessionFromOtherFailures() {
        val serverDown = CommandError(500, "Server down")
        // A 498 error is expected to come out as an unsuccessful AppSessionResult whose error has
        // status 401. Any other status keeps the very same CommandError object, which is why
        // assertSame is used for the 500 case.
        CallbackAdapter(callback, 2).invoke(CommandError(498, "Token expired"))
        CallbackAdapter(callback, 2).invoke(serverDown)
        val (invalid, failure) = received.map { it as AppSessionResult }
        assertFalse(invalid.isSuccess || failure.isSuccess)
        assertEquals(401, invalid.originalError.status)
        assertSame(serverDown, failure.originalError)
    }

    @Test
    fun valuesAreTakenApartByKindAndALinkMayGoNowhere() {
        // With a null callback the call must do nothing, so received ends with three entries from
        // the next three calls, not four.
        CallbackAdapter(null, 3).invoke(LinkInfo("https://example.org"))
        CallbackAdapter(callback, 3).invoke(LinkInfo("https://example.org"))
        CallbackAdapter(callback, 1).invoke(BadgeListItemModel(7))
        CallbackAdapter(callback, 0).invoke("🎉")
        // The badge built with 7 is expected to arrive as the Long 7L, so the list compares
        // against 7L rather than an Int.
        assertEquals(listOf("https://example.org", 7L, "🎉"), received)
    }
}
