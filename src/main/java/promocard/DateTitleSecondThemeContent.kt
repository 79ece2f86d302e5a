package promocard

/** Which call-to-action slot of the promo card a button fills. */
enum class DateTitleSecondThemeContent { NONE, PRIMARY, SECONDARY }
