/*
 * Draws one large tertiary-style button labelled with the skip string resource, whose taps call
 * the onClick callback held by the class. No other state is kept, so each recomposition rebuilds
 * the button model from the same callback and resource.
 */
package app.onboarding.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle

/**
 * Full-width tertiary button shown below the chooser buttons.
 */
class ChooserContinueButtonLambda(
    val onClick:() -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Padding is applied before fillMaxWidth, so the button fills the width left after a
        // spacing200 inset on each side, with spacing100 above and below.
        SimpleButtonComponent(
            model = SimpleButtonModel(text= MNString.fromStringRes(R.string.skip).get(),
                onClick = onClick),
            style = SimpleTertiaryButtonStyle(SimpleButtonSize.Large),
            modifier= Modifier
                .padding(
                    horizontal = MNTheme.spaces.spacing200,
                    vertical = MNTheme.spaces.spacing100
                )
                .fillMaxWidth()
        )
    }
}
