/*
 * Fills a small dialog scope with a title, a body and two gutter actions: cancel, backed by
 * MfaResetCallback in mode 1, and a warning-styled reset, backed by ActionDispatcher with code 20.
 * The reset button's loading state comes from the model.
 */
package app.mfa

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.ui.actions.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.settings.viewmodels.MFASettingsFragmentModel
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Content of the dialog that confirms an MFA reset.
 */
internal class MfaResetDialogContent(
    val model: MFASettingsFragmentModel,
) {
    @Composable
    operator fun invoke(scope: SmallDialogScope) {
        // This coroutine scope is tied to the composition; the dispatcher is rebuilt whenever the
        // model, this scope or the dialog scope changes, since all three are remember keys.
        val viewModelScope = rememberCoroutineScope()

        scope.apply {
            Title(MNString.fromStringRes(R.string.mn_mfa_reset_modal_title))
            Subtitle(MNString.fromStringRes(R.string.mn_mfa_reset_mdoal_body))

            GutterActions(
                MNString.fromStringRes(R.string.shared_string_cancel),
                remember(model) { MfaResetCallback(model, 1) },
                true,
                false,
                MNString.fromStringRes(R.string.mn_mfa_reset_button),
                remember(model, viewModelScope, scope) { ActionDispatcher(model, viewModelScope, 20, scope) },
                SecondGutterStyle.Warning,
                false,
                model.isMFAResetConfirmationButtonLoading,
            )
        }
    }
}
