/*
 * Covers behaviour reached through ViewBindingInvoker and related screens. This includes a
 * truncatable HTML composite that cuts a tall document to a fixed height and offers Read more, and
 * the binding an invoker returns for a component. It also checks view models built from fragment
 * arguments or defaults, and signing out of the required two-factor screen. Components are shown
 * through showOnMainScreen, and fragments after Screen has started. The sign-out test changes the
 * signed-in member on LocalServer and restores it afterwards.
 */
package ui.actions

import android.os.Bundle
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.mfa.data.MFASetupPayload
import com.syrino.android.features.mfa.fragments.MFASetupIntroductionFragment
import com.syrino.android.features.mfa.fragments.MFASetupRequiredFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.testing.Screen
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.components.BadgeListModel
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.TruncatableHtmlModel
import com.syrino.android.ui.showOnMainScreen
import com.syrino.android.databinding.ComponentBadgeListBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewBindingInvokerTest {
    /**
     * Builds the composite from the HTML and an optional dimension resource for the cut height. It
     * then creates the view on the main screen so the layout-dependent parts run before the test
     * reads them.
     */
    private fun truncatable(html: String, heightRes: Int?): TruncatableHtmlComposite {
        val composite = TruncatableHtmlComposite(TruncatableHtmlModel().apply { this.html = html; truncationHeightRes = heightRes })
        showOnMainScreen { activity, parent -> composite.createView(activity.layoutInflater, parent) }
        return composite
    }

    @Test
    fun tallDocumentIsCutToItsHeightWithReadMore() {
        // Sixty paragraphs are far taller than small_margin, so the content's layout height is set
        // to that dimension in pixels, and both the image and the Read more text show.
        val composite = truncatable("<p>line</p>".repeat(60), R.dimen.small_margin)
        val cut = composite.rootView.resources.getDimensionPixelSize(R.dimen.small_margin)
        assertEquals(cut, composite.contentComponent.rootView.layoutParams.height)
        assertTrue(composite.imageComponent.rootView.visibility == View.VISIBLE)
        assertTrue("Read more" in Screen.texts(composite.rootView.context as com.syrino.android.contexts.MainActivity))
    }

    @Test
    fun shortOrUncutDocumentShowsWhole() {
        // One document fits inside the gallery height and the other has no cut height, so neither
        // shows the button or the image.
        listOf(truncatable("<p>line</p>", R.dimen.global_live_gallery_expanded_height), truncatable("<p>line</p>".repeat(60), null)).forEach {
            assertEquals(View.GONE, it.buttonComponent.rootView.visibility)
            assertEquals(View.GONE, it.imageComponent.rootView.visibility)
        }
    }

    @Test
    fun bindingKindsWrapTheComponentsOwnViewAndRefuseOtherComponents() {
        val component = BadgeListComponent(BadgeListModel())
        showOnMainScreen { activity, parent -> component.createView(activity.layoutInflater, parent) }
        // Kind 2 must return a ComponentBadgeListBinding whose root is the very view the component
        // created.
        assertSame(component.rootView, (ViewBindingInvoker(component, 2).invoke() as ComponentBadgeListBinding).root)
        // Kind 3 doesn't accept a badge list component and fails with ClassCastException.
        assertThrows(ClassCastException::class.java) { ViewBindingInvoker(component, 3).invoke() }
    }

    @Test
    fun screenModelsAreMadeFromTheirArgumentsOrDefaults() {
        val payload = MFASetupPayload("secret", "otpauth://x", "me@example.com")
        // The payload is stored under the "mfa_setup_payload" key, and after show the view model
        // must hold an equal payload.
        val intro = MFASetupIntroductionFragment().apply { arguments = Bundle().apply { putSerializable("mfa_setup_payload", payload) } }
        Screen.start()
        intro.show()
        Screen.idle()
        assertEquals(payload, intro.viewModel.payload)
        // No arguments are given here, so the view model falls back to the shared
        // CustomField.EMPTY instance, which is checked by identity.
        val drilldown = CustomFieldsDrilldownFragment()
        drilldown.show()
        Screen.idle()
        assertSame(CustomField.EMPTY, drilldown.viewModel.customField)
    }

    @Test
    fun signingOutOfTheTwoFactorScreenRestartsAtTheChooser() {
        Screen.start()
        val fragment = MFASetupRequiredFragment()
        fragment.show()
        Screen.idle()
        // The finally block puts member 1 back as signed in and synchronizes the session, so later
        // tests start signed in even if an assertion fails.
        try {
            fragment.signOut()
            Screen.idle()
            assertEquals(ExternalOnboardingScreen.CHOOSER, ExternalOnboarding.navigator.currentStrategy.currentScreenType)
            // The session ends on the server too, so the next start doesn't go past the requirement.
            assertEquals(0L, com.syrino.android.server.LocalServer.signedInMemberId)
        } finally {
            com.syrino.android.server.LocalServer.signedInMemberId = 1
            AppSession.synchronize()
        }
    }
}
