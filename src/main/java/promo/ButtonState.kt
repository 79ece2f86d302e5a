package promo

import promocard.DateTitleSecondThemeContent

/** A promo card's call-to-action button: the slot it sits in. */
class ButtonState(val type: DateTitleSecondThemeContent)
