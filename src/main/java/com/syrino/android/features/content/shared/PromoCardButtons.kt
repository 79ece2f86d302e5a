package com.syrino.android.features.content.shared

import androidx.compose.runtime.MutableState
import promocard.DateTitleSecondThemeContent
import promocard.PromoCardState

/** Enables or disables the promo card's button in the slot of the given kind; NONE changes nothing. */
fun setButtonEnabled(state: MutableState<Any?>, kind: DateTitleSecondThemeContent, isEnabled: Boolean) {
    val card = state.value as PromoCardState
    state.value = when (kind) {
        DateTitleSecondThemeContent.PRIMARY -> card.copy(primary = card.primary.copy(isEnabled = isEnabled))
        DateTitleSecondThemeContent.SECONDARY -> card.copy(secondary = card.secondary.copy(isEnabled = isEnabled))
        DateTitleSecondThemeContent.NONE -> card
    }
}

/** Enables or disables a promo card's button held in its own state; NONE changes nothing. */
@JvmName("setButtonEnabledState")
fun setButtonEnabled(state: MutableState<Boolean>, kind: DateTitleSecondThemeContent, isEnabled: Boolean) {
    if (kind != DateTitleSecondThemeContent.NONE) state.value = isEnabled
}
