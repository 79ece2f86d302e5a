/*
 * Covers dispatch paths reached through real screens and components: the members screen's invite
 * button, the product list's join for free and paid spaces, and a list creator's add button
 * against its cap. It also uses ActionDispatcher instances as per-component consumers that fold
 * busy state into a flag or queue waits on a ParallelExecutor. Screen tests start the activity,
 * tap by visible text and idle before asserting. Membership added on LocalServer space 11 is
 * removed inside the test.
 */
package app.ui.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.app.models.strings.MNString
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionDispatcherTest {
    @Test
    fun membersInviteOpensTheInviteScreenWithTheReferralLink() {
        val activity = Screen.start()
        SpaceMembersFragment.create(10).show()
        Screen.idle()
        assertTrue(Screen.tap(activity, "Invite a member"))
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is InviteFragment)
        // The shown invite link carries space id 10 and the signed-in member 1 as referrer.
        assertTrue(Screen.texts(activity).contains("https://community.syrino.example/invite/10?referrer=1"))
    }

    @Test
    fun productListJoinsAFreeSpaceOrOpensAPaidOnesPlans() {
        val activity = Screen.start()
        // Space 11 as loaded is free, so Join adds the signed-in member directly and closes the
        // popup.
        ProductListPopup.create(SolmeBex.get(11), null).show()
        Screen.idle()
        assertTrue(Screen.tap(activity, "Join"))
        Screen.idle()
        assertTrue(1L in LocalServer.space(11).memberIds)
        assertFalse(FragmentNavigator.currentFragment is ProductListPopup)
        // Removed so the membership does not leak into later tests.
        LocalServer.space(11).memberIds.remove(1L)

        // Marked paid before showing: the test expects Join to add no member and to show text
        // naming the space.
        ProductListPopup.create(SolmeBex.get(11).apply { isFree = false }, null).show()
        Screen.idle()
        Screen.tap(activity, "Join")
        Screen.idle()
        assertFalse(1L in LocalServer.space(11).memberIds)
        assertTrue(Screen.texts(activity).any { it.contains("Hiking") })
        assertFalse(FragmentNavigator.currentFragment is ProductListPopup)
    }

    /**
     * Row factory passed to the list creator: a split container with a text component on each
     * side.
     */
    private fun row() = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
        .setLeftComponent(TextComponent(TextModel()))
        .setRightComponent(TextComponent(TextModel()))

    @Test
    fun listCreatorAddsRowsUpToItsCapAndFocusesTheNewOne() {
        Screen.start()
        // Capped at two rows in this test: the second add fills the list, and a third click leaves
        // the count at 2.
        val list = ListCreatorContainerComponent<String>(ListCreatorContainerModel(1, 2, MNString.fromString("Full")), ::row)
        list.addNewItem(false)
        (list.components[0] as HorizontalSplitContainerComponent).rightComponent!!.model.gone()
        list.addButton.model.onClickHandler!!()
        assertEquals(2, list.itemCount())
        assertFalse((list.components[0] as HorizontalSplitContainerComponent).rightComponent!!.model.isGone)
        // The newly added row's left component gets a focus request.
        assertTrue((list.components[1] as HorizontalSplitContainerComponent).leftComponent!!.model.isFocusRequested)
        list.addButton.model.onClickHandler!!()
        assertEquals(2, list.itemCount())
        // Both clicks are counted, including the one refused at the cap.
        assertEquals(2, list.model.newButtonClicks)
    }

    @Test
    fun waitForIdleCountsBusyComponentsAndWaitsForThem() {
        val busy = TextComponent(TextModel()).apply { model.markBusy() }
        val idle = TextComponent(TextModel())
        // Starts true, and each dispatcher 25 call may clear it for a busy component.
        val allIdle = Ref.BooleanRef().apply { element = true }
        val executor = ParallelExecutor()
        listOf(busy, idle).forEach {
            // Each component passes through both consumers: 25 folds it into the flag and 26
            // registers it with the executor.
            ActionDispatcher(allIdle, 25).accept(it)
            ActionDispatcher(executor, 26).accept(it)
        }
        assertFalse(allIdle.element)
        // Only the busy component added a task; the idle one added none.
        assertEquals(1, executor.tasks.size)
        var done = 0
        // The block is held back while a task is pending: done stays 0 until markIdle, then
        // becomes 1.
        executor.execute { done++ }
        assertEquals(0, done)
        busy.model.markIdle()
        assertEquals(1, done)
    }
}
