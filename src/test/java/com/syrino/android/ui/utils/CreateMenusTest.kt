package com.syrino.android.ui.utils

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The quick post composer's "Post type": DialogUtil's create menu, then its poll menu. */
@RunWith(RobolectricTestRunner::class)
class CreateMenusTest {
    @After
    fun forgetDraft() = DraftQuickPost.deleteDraftQuickPost(false)

    @Test
    fun aQuickPostTurnsIntoAPollOfTheKindChosen() {
        val activity = Screen.start()
        Screen.tap(activity, "id:title_primary_right_icon")
        Screen.tap(activity, "Quick post")
        assertTrue(Screen.tap(activity, "Post type"))
        assertEquals(listOf("Poll", "Event", "Article", "Quick discussion", "Cancel"), Screen.texts(activity))
        Screen.tap(activity, "Poll")
        assertEquals(listOf("One choice poll", "Many choices poll", "Percentage poll", "Cancel"), Screen.texts(activity))
        Screen.tap(activity, "Percentage poll")
        val draft = (FragmentNavigator.currentFragment as PostFragment).draft as DraftPoll
        assertEquals("percentage" to 10L, draft.pollType to draft.owningSpaceTagWithFallback.id)
    }
}
