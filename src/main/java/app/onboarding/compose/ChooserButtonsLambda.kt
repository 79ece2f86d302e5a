/*
 * Renders two large-icon chooser buttons in a fixed order, each taking its title and description
 * from string resources and inset horizontally by the theme's spacing200. Each tap goes to one of
 * the two callbacks supplied at construction. The class holds no other state, so invoke must run
 * inside a composition, and the caller's layout places the buttons and spacer.
 */
package app.onboarding.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.screens.compose.ChooserButton
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100

/**
 * Two chooser buttons separated by a vertical spacer.
 */
class ChooserButtonsLambda(
    val onFirstClick: () -> Unit,
    val onSecondClick: () -> Unit,
){
    @Composable
    operator fun invoke() {
        ChooserButton(
            text = MNString.fromStringRes(R.string.chooser_swell_text),
            icon = R.drawable.ic_swell_big,
            description = MNString.fromStringRes(R.string.chooser_swell_description),
            modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing200),
            onClick = onFirstClick
        )
        VerticalSpacer100()
        // This second button reports taps through onSecondClick, so swapping the two callbacks
        // swaps which choice each button triggers.
        ChooserButton(
            text = MNString.fromStringRes(R.string.join_a_nano),
            icon = R.drawable.ic_mighty_network_big,
            description = MNString.fromStringRes(R.string.nano_network_description),
            modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing200),
            onClick = onSecondClick
        )
    }
}
