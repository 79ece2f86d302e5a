/*
 * Shows a member's gift count as one line of text.
 */
package com.syrino.android.features.gamification.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.R
import com.syrino.android.features.gamification.models.GiftsCountModel

/** How many gifts a member was given. */
@Composable
fun GiftsCountComponent(model: GiftsCountModel) {
    // The count fills the gifts_count string's placeholder, which is read through the
    // composition's current context.
    Text(LocalContext.current.getString(R.string.gifts_count, model.count))
}
