/*
 * Renders one custom field of a profile: an optional description, the answer as expandable text,
 * and a row of small icon buttons. CustomFieldItemContent holds the field and a loaded user state,
 * and its composable invoke reads both on every recomposition. A remembered isExpanded flag lasts
 * across recompositions and is handed to the menu action, while the edit action receives the user
 * state and the field. The answer text and the menu button appear only when the answer is
 * non-blank, so a blank answer yields just the description, the spacers and the edit button.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.copyWithColor
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.ExpandableTextComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class CustomFieldItemContent(
    val customField: CustomField,
    val userState: UserState.Success
) {
    //region Composable
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Remembered without keys, so the flag outlives recomposition but not leaving the
        // composition; it starts collapsed.
        val isExpanded = remember { mutableStateOf(false) }

        // If the answer has become blank while the flag is true, the flag is cleared here, because
        // no menu button is shown that could toggle it back.
        if (isExpanded.value && customField.textAnswer.isBlank()) {
            isExpanded.value = false
        }

        if (!customField.description.isBlank()) {
            VerticalSpacer050()
            TextComponent(
                TextModel(
                    customField.description.toMNString(),
                    color = MNTheme.colors.textSecondary
                ),
                MNTheme.typography.bodySmall
            )
        }

        VerticalSpacer100()

        if (!customField.textAnswer.isBlank()) {
            ExpandableTextComponent(
                customField.textAnswer,
                MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary),
                6
            )
        }

        VerticalSpacer050()

        Row(
            horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
            verticalAlignment = Alignment.Top
        ) {
            val editString = MNString.fromStringRes(R.string.action_edit)
            val size = FilledIconButtonSize.Small
            // Keyed on both the user state and the field, so a new edit action is built when
            // either one changes; the cast is unchecked, hence the suppression on invoke.
            val editHandler = remember(userState, customField) {
                CustomFieldEditAction(userState, customField, 3) as () -> Unit
            }
            FilledIconButtonComponent(
                FilledIconButtonModel(
                    R.drawable.pencil,
                    editString,
                    size,
                    editHandler
                )
            )

            if (!customField.textAnswer.isBlank()) {
                val menuString = MNString.fromStringRes(R.string.overflow_menu_desc)
                val menuHandler = remember(customField) {
                    CustomFieldMenuAction(customField, isExpanded, 0) as () -> Unit
                }
                FilledIconButtonComponent(
                    FilledIconButtonModel(
                        R.drawable.three_dots,
                        menuString,
                        size,
                        menuHandler
                    )
                )
            }
        }
    }
    //endregion
}
