/*
 * Draws the chooser as one full-screen column: a sign-in button aligned to the end, the title, the
 * two choice buttons, then a spacer that pushes the continue button to the bottom. Only the three
 * callbacks leave this function, and both the second choice and continue lead to onSearchClick.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.onboarding.compose.ChooserButtonsLambda
import app.onboarding.compose.ChooserContinueButtonLambda
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle

/**
 * Sign in at the top; below the title, create a network or join one; skip goes on to the
 * network search without choosing.
 */
@Composable
fun ExternalChooserScreen(onSignInClick: () -> Unit, onSearchClick: () -> Unit, onCreateNetworkClick: () -> Unit) {
    // remember has no keys, so these hold the callbacks of the first composition; callbacks passed
    // on later recompositions are not picked up.
    val buttons = remember { ChooserButtonsLambda(onFirstClick = onCreateNetworkClick, onSecondClick = onSearchClick) }
    val continueButton = remember { ChooserContinueButtonLambda(onClick = onSearchClick) }
    Column(Modifier.fillMaxSize()) {
        SimpleButtonComponent(
            model = SimpleButtonModel(text = MNString.fromStringRes(R.string.title_sign_in).get(), onClick = onSignInClick),
            style = SimpleTertiaryButtonStyle(SimpleButtonSize.Large),
            modifier = Modifier.align(Alignment.End)
        )
        Text(
            MNString.fromStringRes(R.string.chooser_title).get(),
            Modifier.padding(MNTheme.spaces.spacing200)
        )
        buttons()
        // weight(1f) takes all the height the column has left, so continueButton sits at the
        // bottom whatever the screen size.
        Spacer(Modifier.weight(1f))
        continueButton()
    }
}
