package app.compose.lambda

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import com.google.android.play.core.appupdate.AppUpdateInfo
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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComposeLambdaWrapperTest {
    @Suppress("UNCHECKED_CAST")
    private fun ComposeLambdaWrapper.call(p1: Any?, p2: Any?) = (this as Function2<Any?, Any?, Any?>)(p1, p2)

    @Test
    fun updatePromptOpensOnlyWhenTheUpdateIsAvailableAndDescribed() {
        val activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val info = AppUpdateInfo(activity.packageName, 2)

        ComposeLambdaWrapper(activity, 530, 24).call(false, info)
        ComposeLambdaWrapper(activity, 530, 24).call(true, null)
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        ComposeLambdaWrapper(activity, 530, 24).call(true, info)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(530, started.requestCode)
        assertEquals("market://details?id=${activity.packageName}", started.intent.data.toString())
    }

    @Test
    fun restartCasesComposeTheirComposables() {
        val view = showOnMainScreen { activity, _ ->
            ComposeView(activity).apply {
                setContent {
                    Column {
                        ComposeLambdaWrapper(GiftsCountModel(3), 0, 17).call(currentComposer, 0)
                        ComposeLambdaWrapper(MFASetupKeyFragment(), 0, 7).call(currentComposer, 0)
                    }
                }
            }
        }
        val texts = Screen.texts(view.context as MainActivity)
        assertTrue(texts.toString(), texts.containsAll(listOf("3 gifts", "Set up your authenticator app")))
    }
}
