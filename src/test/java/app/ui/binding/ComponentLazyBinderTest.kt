/*
 * Exercises small view components and dialogs on the Robolectric main screen. The onboarding
 * footer and header and a chat separator are inflated through showOnMainScreen and read back
 * through their bindings or view ids. Further tests check a gamification toast, the gift dialogs'
 * chat and send actions, onboarding back navigation, the drawer host's pages under a feature flag,
 * and a hashtab model built from fragment arguments. Some tests change the signed-in member or the
 * feature flags on LocalServer. restore() runs after every test, puts member 1 back, drops the
 * flag and resynchronizes AppSession, so each test starts from the default session.
 */
package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.component.detail.ChatSeparatorComponent
import com.syrino.android.features.chat.component.detail.ChatSeparatorModel
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.drawer.DrawerHostAdapter
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem
import com.syrino.android.features.gamification.data.GamificationSummaryUpdatedData
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.screens.GiftTransactionDialog
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.showOnMainScreen
import java.time.Duration
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComponentLazyBinderTest {
    @After
    fun restore() {
        LocalServer.signedInMemberId = 1
        LocalServer.featureFlags.remove("mobile_home_nav")
        // Resynced after the member and flag are reset so AppSession holds no state derived from
        // values a test changed.
        AppSession.synchronize()
    }

    @Test
    fun componentsShowTheirModelsThroughTheirBindings() {
        var next = 0
        // The click handler counts into next, so a wired button moves it from 0 to 1.
        val footer = ExternalOnboardingFooterComponent(ExternalOnboardingFooterModel().apply { onNextClickHandler = MNAction { next++ } })
        // showOnMainScreen supplies the activity and parent; the component inflates with the
        // activity's own inflater and returns its root view.
        val footerView = showOnMainScreen { activity, parent -> footer.createView(activity.layoutInflater, parent) }
        // A default footer model hides the back button and labels the forward button "Next".
        assertEquals(View.GONE, footer.binding.footerBackButton.visibility)
        assertEquals("Next", footer.binding.footerNextButton.text.toString())
        // The button is found by id on the returned root, so this checks the binding wired the
        // model's handler to the inflated view.
        footerView.requireViewById<View>(R.id.footer_next_button).performClick()
        assertEquals(1, next)

        val header = ExternalOnboardingHeaderComponent(ExternalOnboardingHeaderModel().apply { title = MNString.fromString("Welcome") })
        showOnMainScreen { activity, parent -> header.createView(activity.layoutInflater, parent) }
        assertEquals("Welcome", header.binding.headerTitle.text.toString())

        val separator = ChatSeparatorComponent(ChatSeparatorModel(MNString.fromString("Today")))
        val view = showOnMainScreen { activity, parent -> separator.createView(activity.layoutInflater, parent) }
        // The separator is read by view id rather than through its binding.
        assertEquals("Today", view.requireViewById<TextView>(R.id.chat_separator_text).text.toString())
    }

    @Test
    fun gamificationSummaryShowsItsMessageInAToast() {
        // The activity must be running, since the toast is attached into its content frame.
        val activity = Screen.start()
        GamificationSummaryUpdatedData("You earned 5 points").showToast()
        val content = activity.requireViewById<FrameLayout>(android.R.id.content)
        // The toast is expected as the last child added to the content frame, hence childCount -
        // 1.
        val toast = content.getChildAt(content.childCount - 1)
        assertEquals("You earned 5 points", toast.requireViewById<TextView>(R.id.toastText).text.toString())
    }

    @Test
    fun giftDialogsOpenTheChatWithTheSenderAndSendThenClose() {
        val activity = Screen.start()
        // Built with a POST target but no post. Only the transaction matters here, with member 2
        // as its sender.
        val received = GiftTransactionDialog(GiftTransactionDialog.TargetableData(TargetableType.POST))
        received.transaction = GiftTransactionData(9).apply { sender = Person(2, "Blake", "Rivera") }
        received.onChatWithSender()
        Screen.idle()
        // The chat opened is the one paired with the sender, id 2.
        assertEquals(2L, (FragmentNavigator.currentFragment as BaseConversationDetailFragment).conversation.getPairedMember()?.id)

        var sent = 0
        val send = SendGiftDialog { sent++ }
        // Shown and idled first so the dialog is added before onSendClicked runs.
        send.show(activity.supportFragmentManager, "gift")
        Screen.idle()
        send.onSendClicked()
        Screen.idle()
        assertEquals(1, sent)
        // One send is counted, and the dialog is no longer added: it dismissed itself after
        // sending.
        assertFalse(send.isAdded)
    }

    @Test
    fun onboardingBackReturnsToTheScreenBefore() {
        // Member 0 before start makes the app start signed out, into onboarding.
        LocalServer.signedInMemberId = 0
        val activity = Screen.start()
        // Advancing the looper 3 s lets the splash move on by itself, so the chooser is current;
        // otherwise the cast below fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        val chooser = FragmentNavigator.currentFragment as ExternalChooserComposeFragment
        chooser.viewModel.onBack()
        Screen.idle()
        // The splash before it goes on by itself: the chooser's back leaves onboarding's first strategy.
        assertFalse("Join a network Find a community to join." in Screen.texts(activity))
    }

    @Test
    fun drawerPagesHoldTheNavigationDrawerUnlessHomeNavigationIsOn() {
        val adapter = DrawerHostAdapter()
        // Without the flag, pages is a one-entry list holding the navigation drawer's current
        // value.
        assertEquals(listOf(adapter.navigationDrawer.value), adapter.pages)
        LocalServer.featureFlags.add("mobile_home_nav")
        AppSession.synchronize()
        // The same adapter, not rebuilt, reports no pages once the synchronized session carries
        // the flag.
        assertTrue(adapter.pages.isEmpty())

        var clicks = 0
        // The overflow item's onClick runs the given lambda exactly once.
        SolmeBexCollectionOverflowItem { clicks++ }.onClick()
        assertEquals(1, clicks)
    }

    @Test
    fun hashtabModelHoldsTheSpacesHighlightedHashtags() {
        // The space with id 10 is passed serialized under "space", and the model reads its
        // highlighted hashtags from there.
        val fragment = HashtabFragment().apply { arguments = android.os.Bundle().apply { putSerializable("space", OwnableSpace.get(10)) } }
        assertEquals(listOf("books"), fragment.model.highlightedHashtags)
        // With no arguments the model falls back to a space whose id is 0.
        assertEquals(0L, HashtabFragment().model.space.id)
    }
}
