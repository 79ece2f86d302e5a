/*
 * Draws a gift's details as a column: a localized title in the theme's heading4 style above a gift
 * row built from the model's transaction. It keeps no state of its own and rebuilds from the model
 * on each composition.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.components.GiftTransactionItem
import com.syrino.android.features.gamification.models.GiftTransactionDetailsModel
import com.syrino.android.features.gamification.models.GiftTransactionItemModel

/** The details of a gift: a title over who gave it. */
@Composable
fun GiftTransactionDetailsScreen(model: GiftTransactionDetailsModel) {
    Column {
        Text(LocalContext.current.getString(R.string.gift_details_title), style = MNTheme.typography.heading4)
        GiftTransactionItem(GiftTransactionItemModel(model.transaction))
    }
}
