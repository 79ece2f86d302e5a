/*
 * Exercises two paths under Robolectric. The first is whether starting the main screen launches an
 * activity for result, which depends on the version AppUpdateManagerFactory reports. The second is
 * whether ComposeLambdaWrapper instances, called as two-argument functions with the current
 * composer, put their text into a ComposeView shown on the main screen.
 */
package app.compose.lambda

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.gamification.models.GiftsCountModel
import com.syrino.android.features.mfa.fragments.MFASetupKeyFragment
import com.syrino.android.testing.Screen
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComposeLambdaWrapperTest {
    /**
     * Casts the wrapper to Function2 so the test can call it like a composable lambda: the
     * composer first, then an Int that the tests always pass as 0.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ComposeLambdaWrapper.call(p1: Any?, p2: Any?) = (this as Function2<Any?, Any?, Any?>)(p1, p2)

    @Test
    fun theStartPromptsForAnUpdateOnlyWhenTheStoreOffersANewerVersion() {
        val current = Screen.start()
        // With no available version set, the first start launches nothing for a result.
        assertNull(shadowOf(current).nextStartedActivityForResult)
        // One above the installed version code is reported as available. The field is reset in
        // finally so that later tests see no update.
        AppUpdateManagerFactory.availableVersionCode = current.packageManager.getPackageInfo(current.packageName, 0).longVersionCode.toInt() + 1
        try {
            val activity: Activity = Screen.start()
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals("market://details?id=${activity.packageName}", started.intent.data.toString())
        } finally {
            AppUpdateManagerFactory.availableVersionCode = null
        }
    }

    @Test
    fun restartCasesComposeTheirComposables() {
        val view = showOnMainScreen { activity, _ ->
            ComposeView(activity).apply {
                setContent {
                    Column {
                        // Each wrapper gets a model or fragment plus two Ints. The test checks
                        // only that the text each one produces appears.
                        ComposeLambdaWrapper(GiftsCountModel(3), 0, 17).call(currentComposer, 0)
                        ComposeLambdaWrapper(MFASetupKeyFragment(), 0, 7).call(currentComposer, 0)
                    }
                }
            }
        }
        val texts = Screen.texts(view.context as MainActivity)
        // The text list is passed as the failure message so that a miss shows what was actually
        // rendered.
        assertTrue(texts.toString(), texts.containsAll(listOf("3 gifts", "Set up your authenticator app")))
    }
}
