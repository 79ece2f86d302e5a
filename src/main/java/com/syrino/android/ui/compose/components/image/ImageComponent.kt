package com.syrino.android.ui.compose.components.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import coil.compose.AsyncImage

/** The image at the model's address, described by that address. */
@Composable
fun ImageComponent(model: ImageModel, modifier: Modifier = Modifier) {
    AsyncImage(model = model.url, contentDescription = model.url, modifier = modifier.semantics { app.onboarding.compose.MultiCaseLambda(25)(this) })
}
