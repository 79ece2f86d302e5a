package promocard

import app.composer.ItemClickHandler

/** The promo card's two call-to-action buttons, and what clears their spinners. */
data class PromoCardState(
    val primary: ItemClickHandler,
    val secondary: ItemClickHandler,
    val refresher: () -> Unit
)
