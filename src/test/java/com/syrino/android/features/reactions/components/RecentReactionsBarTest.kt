/*
 * Renders RecentReactionsBar in a ComposeView on the main screen, backed by an
 * AppRecentEmojiProvider and two recording callbacks, and drives it through its Compose semantics
 * nodes. Tapping an emoji must reach the pick callback and move that emoji to the front of the
 * provider's recent list. Tapping the add button must reach the picker callback exactly once.
 */
package com.syrino.android.features.reactions.components

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.features.reactions.services.AppRecentEmojiProvider
import com.syrino.android.testing.Screen
import com.syrino.android.ui.showOnMainScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecentReactionsBarTest {
    @Test
    fun tappingAnEmojiReactsAndMovesItFirstAndThePlusOpensThePicker() {
        // Each callback records what it receives, so the assertions can check both the value and
        // the number of calls.
        val picked = mutableListOf<String>()
        var pickerOpened = 0
        // lateinit because the provider needs the activity, which only exists inside the
        // showOnMainScreen lambda.
        lateinit var provider: AppRecentEmojiProvider
        val view = showOnMainScreen { activity, _ ->
            provider = AppRecentEmojiProvider(activity)
            ComposeView(activity).apply {
                setContent { RecentReactionsBar(provider, { picked.add(it) }, { pickerOpened++ }) }
            }
        }
        // Lets composition run, so the semantics nodes exist before they are read.
        Screen.idle()
        val bar = view as ComposeView
        // Before any pick the bar offers the quick reactions.
        assertEquals(QuickReactionEmojis, bar.semanticsNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() })

        bar.semanticsNodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "😂" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf("😂"), picked)
        // getRecentEmojiList suspends, so runBlocking waits for it on the test thread.
        assertEquals("😂", runBlocking { provider.getRecentEmojiList() }.first())

        // The add button shows no text, so it is found by its content description instead.
        bar.semanticsNodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Add reaction") == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, pickerOpened)
    }
}
