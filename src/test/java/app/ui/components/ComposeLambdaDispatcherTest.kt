/*
 * Invokes ComposeLambdaDispatcher for three integer cases: an error that should toast its message,
 * a pulsator built for the activity that should already be started, and an Int function that maps
 * 40 to -40.
 */
package app.ui.components

import com.syrino.android.app.network.CommandError
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.bclogic.pulsator4droid.library.PulsatorLayout

@RunWith(RobolectricTestRunner::class)
class ComposeLambdaDispatcherTest {
    @Test
    fun pulsatorStartsAndErrorsToastWithTheirMessage() {
        val activity = Screen.start()
        ComposeLambdaDispatcher(4).invoke(CommandError(500, "Gift failed"))
        assertTrue(Screen.texts(activity).toString(), "Gift failed" in Screen.texts(activity))
        assertTrue((ComposeLambdaDispatcher(1).invoke(activity) as PulsatorLayout).isStarted)
        assertEquals(-40, (ComposeLambdaDispatcher(6) as (Int) -> Int)(40))
    }
}
