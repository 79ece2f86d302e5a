/*
 * Implements one untyped single-argument function whose body is chosen at construction by
 * caseIndex, so a single class can serve as many different callbacks. Each call casts the argument
 * to the type its case expects and returns a case-specific value: a Boolean, a String, half of an
 * Int, the painter state itself, a configuration request result, or Unit. Cases that only cast do
 * nothing else, but they still throw on an argument of the wrong type. Every index above 28, and
 * every negative one, falls to the else branch.
 */
package app.onboarding.compose

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.foundation.lazy.LazyListScope
import androidx.fragment.app.FragmentContainerView
import coil.compose.AsyncImagePainter
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AppTokenData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.models.global.CoachmarksModel
import androidx.compose.material.CircularProgressIndicator
import com.syrino.android.ui.fragments.MBFragment

/**
 * Shared one-argument lambda whose behaviour is selected by [caseIndex].
 */
class MultiCaseLambda(val caseIndex: Int) : Function1<Any?, Any?> {


    override operator fun invoke(p1: Any?): Any? {
        return when (caseIndex) {

            // This is an identity comparison that is true only for the Chooser instance. A null
            // argument throws at the non-null cast.
            0 -> {
                (p1 as AnimationState) === AnimationState.Chooser
            }

            // The nullable cast lets null through, while any other type throws.
            1 -> {
                p1 as Placeable.PlacementScope?
                Unit
            }

            // Returns the state unchanged, null included.
            2 -> {
                p1 as AsyncImagePainter.State?
                p1
            }

            3 -> {
                p1 as Placeable.PlacementScope?
                Unit
            }

            // Non-null casts like this one throw on null as well as on a wrong type.
            4 -> {
                p1 as LinkInfo
                Unit
            }

            5 -> {
                p1 as LinkInfo
                Unit
            }

            6 -> {
                p1 as EmojiReactionData
                Unit
            }

            7 -> {
                p1 as EmojiReactionData
                Unit
            }

            8 -> {
                p1 as BottomNavigationTab
                Unit
            }

            9 -> {
                p1 as BottomNavigationTab
                // The profile-tab pulse coachmark is marked shown on every call of this case.
                CoachmarksModel.markCoachmarkShown("pref_bottom_bar_profile_tab_pulse")
                Unit
            }

            10 -> {
                p1 as BottomNavigationTab
                // A tap while search is already the current fragment does nothing.
                if (FragmentNavigator.getCurrentFragment() !is SearchFragment) {

                    // The !! throws if no current space is set.
                    Spaces.currentSpace.value!!.id.let {
                        SearchFragment.Companion.create(
                            it
                        )
                    }.show()
                }
                Unit
            }

            11 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Mini Event Card Component"
                Unit
            }

            12 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Mini Event Card Component Time"
                Unit
            }

            13 -> {
                p1 as FragmentContainerView
                Unit
            }

            14 -> {
                p1 as FragmentContainerView
                Unit
            }

            15 -> {
                p1 as FragmentContainerView
                Unit
            }

            16 -> {
                p1 as Network
                Unit
            }

            17 -> {
                p1 as Network
                Unit
            }

            18 -> {
                p1 as MBFragment
                Unit
            }

            // Falls back to String.empty() when toOwnableSpaceFeature yields null.
            19 -> {
                (p1 as Feature).toOwnableSpaceFeature()?.name ?: String.empty()
            }

            // True only when the member's id equals the current user's id.
            20 -> {
                (p1 as ChatSelectableMemberModel).memberData.id == User.current().id
            }

            21 -> {
                p1 as CustomField
                Unit
            }

            // Adds a single list item holding the private-responses text.
            22 -> {
                (p1 as LazyListScope).item { TextComponent(TextModel(MNString.fromStringRes(R.string.settings_item_private_responses))) }
                Unit
            }

            // Integer division truncates toward zero, so 7 gives 3 and -7 gives -3.
            23 -> {
                (p1 as Int) / 2
            }

            24 -> {
                (p1 as Int) / 2
            }

            25 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Image Component"
                Unit
            }

            26 -> {
                // Store the app token, then request the configuration
                val data = p1 as AppTokenData
                AppConfig.setupToken(data.tokenString)
                // The token is stored before the request is made, and the case returns whatever
                // getConfiguration returns instead of Unit.
                CommandExecutor.commandService.getConfiguration(NetworkPresenter.configurationKey())
            }

            // Cases 27, 28 and else are identical: each appends one item showing a progress
            // indicator.
            27 -> {
                (p1 as LazyListScope).item { CircularProgressIndicator() }
                Unit
            }

            28 -> {
                (p1 as LazyListScope).item { CircularProgressIndicator() }
                Unit
            }

            else -> {
                (p1 as LazyListScope).item { CircularProgressIndicator() }
                Unit
            }
        }
    }
}
