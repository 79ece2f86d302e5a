package promo

import promocard.DateTitleSecondThemeContent

/** A call-to-action button, such as a space header's Join: the slot it sits in. */
class ButtonState(val type: DateTitleSecondThemeContent)
