/*
 * Draws an onboarding footer in Compose as a full-width padded row. Back sits at the start and
 * Next at the end, both as clickable texts that run the model's handlers.
 */
package com.syrino.android.features.onboarding.external.component.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel

/** The foot of an onboarding screen: Back (when the model shows it) and Next, each running the model's handler. */
@Composable
fun ExternalOnboardingFooter(model: ExternalOnboardingFooterModel) {
    val context = LocalContext.current
    // With Back hidden, Next is the row's only child, and SpaceBetween places a single child at
    // the start.
    Row(Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing200), horizontalArrangement = Arrangement.SpaceBetween) {
        if (model.backButtonVisible) {
            // Back is drawn only when visible. When backButtonEnabled is false it stays shown, but
            // its tap is turned off.
            Text(context.getString(R.string.action_back), Modifier.clickable(enabled = model.backButtonEnabled) { model.onBackClickHandler?.run() })
        }
        Text(model.nextButtonText.get(context), Modifier.clickable { model.onNextClickHandler?.run() })
    }
}
