/*
 * Supplies many small one-argument actions from a single class, with caseIndex choosing the action
 * at construction. Because it implements Function1<Any, Any>, an instance can be cast to a typed
 * lambda such as (ProfileEditScrollTarget) -> Unit. The argument type is checked only inside
 * invoke, so a mismatched argument fails there with a ClassCastException. Most cases assign a
 * semantics test tag, a few only check their argument's type, one opens a badge popup, one sets a
 * layer compositing strategy and one computes a value.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.data.models.Person
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel

class ProfileTestTagSetter(
    val caseIndex: Int
) : Function1<Any, Any> {
    /**
     * Returns Unit in every branch except 23, which returns an Int.
     */
    override fun invoke(p1: Any): Any {
        return when (caseIndex) {
            // Cases 0 to 3 behave identically: the cast is their only work, so they act as no-ops
            // that reject any other argument type.
            0 -> {
                p1 as ProfileEditScrollTarget
                Unit
            }

            1 -> {
                p1 as ProfileEditScrollTarget
                Unit
            }

            2 -> {
                p1 as ProfileEditScrollTarget
                Unit
            }

            3 -> {
                p1 as ProfileEditScrollTarget
                Unit
            }

            // Several tags repeat under different indices, for example About Me Section at 5 and
            // 19 and Cover Photo at 7 and 18, so changing one index leaves its twin as it was.
            4 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Cover Photo Dialog"
                Unit
            }

            5 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "About Me Section"
                Unit
            }

            6 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Mini Bio Section"
                Unit
            }

            7 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Cover Photo"
                Unit
            }

            8 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Personal Links Section"
                Unit
            }

            9 -> {
                // Like cases 0 to 3, cases 9 and 15 only verify that the argument is a Person.
                p1 as Person
                Unit
            }

            10 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Personal Links Section"
                Unit
            }

            11 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Events Section"
                Unit
            }

            12 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Chat Button"
                Unit
            }

            13 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Recognize Button"
                Unit
            }

            14 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Flex Spaces Section"
                Unit
            }

            15 -> {
                p1 as Person
                Unit
            }

            16 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Mini Bio Section"
                Unit
            }

            17 -> {
                // Builds the popup from the item's badge id and shows it at once.
                BadgeDetailPopup.create((p1 as BadgeBarItemModel).badgeId).show()
                Unit
            }

            18 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Cover Photo"
                Unit
            }

            19 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "About Me Section"
                Unit
            }

            20 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Ambassador Section"
                Unit
            }

            21 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Referred By Section"
                Unit
            }

            22 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Referred Members Section"
                Unit
            }

            23 -> {
                (p1 as Int) * 2
            }

            24 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Conversation List Item"
                Unit
            }

            25 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Conversation List Item Subtitle"
                Unit
            }

            26 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Conversation List Item Title"
                Unit
            }

            // Sets the graphics layer to render offscreen before it is composited into the rest of
            // the UI.
            27 -> {
                (p1 as GraphicsLayerScope).compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }

            // Any index above 28, or below 0, falls through to the else branch below, which tags
            // the mini event card date tile.
            28 -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Conversation List Item Activity Indicator"
                Unit
            }

            else -> {
                (p1 as SemanticsPropertyReceiver).testTag = "Mini Event Card Component Date Tile"
                Unit
            }
        }
    }
}
