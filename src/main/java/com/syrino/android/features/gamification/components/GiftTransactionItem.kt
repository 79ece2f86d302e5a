/*
 * Draws one row of the gifts list as a single padded line of text naming the member who sent the
 * gift.
 */
package com.syrino.android.features.gamification.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.models.GiftTransactionItemModel

/** A row of the gifts list: who gave the gift. */
@Composable
fun GiftTransactionItem(model: GiftTransactionItemModel) {
    // The sender's full name fills the gift_from string's placeholder, and the theme's spacing200
    // value pads every side of the text.
    Text(LocalContext.current.getString(R.string.gift_from, model.transaction.sender.fullName), Modifier.padding(MNTheme.spaces.spacing200))
}
